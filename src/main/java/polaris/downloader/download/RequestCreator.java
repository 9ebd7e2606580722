package polaris.downloader.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String url = "";
        Request request = new Request(url);
        request.uri = Uri.parse(parcel.readString());
        request.title = parcel.readString();
        request.description = parcel.readString();
        request.mimeType = parcel.readString();
        request.destination = parcel.readString();
        request.networkTypes = parcel.readInt();
        request.roamingAllowed = parcel.readInt() == 1;
        request.meteredAllowed = parcel.readInt() == 1;
        request.visibleInDownloadsUi = parcel.readInt() == 1;
        request.scannable = parcel.readInt() == 1;
        request.hidden = parcel.readInt() == 1;
        request.notificationVisibility = parcel.readInt();
        // Headers are read into the list the Request already has.
        parcel.readTypedList(request.headers, Request.ParcelablePair.CREATOR);
        return request;
    }

    @Override
    public final Object[] newArray(int i) {
        return new Request[i];
    }
}
