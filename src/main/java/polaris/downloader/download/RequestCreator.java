/*
 * Rebuilds a Request from a parcel by reading its fields in write order, and makes typed Request
 * arrays.
 */
package polaris.downloader.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String url = "";
        // The empty URL is replaced by the URI read next.
        Request request = new Request(url);
        request.uri = Uri.parse(parcel.readString());
        // Read back in the order Request.writeToParcel writes.
        request.website = parcel.readString();
        request.destinationPath = parcel.readString();
        request.referer = parcel.readString();
        request.mimeType = parcel.readString();
        request.allowedNetworkTypes = parcel.readInt();
        // Booleans travel as ints: 1 means true and any other value false.
        request.allowRoaming = parcel.readInt() == 1;
        request.allowMetered = parcel.readInt() == 1;
        request.visibleInDownloadsUi = parcel.readInt() == 1;
        request.userControlled = parcel.readInt() == 1;
        request.scanned = parcel.readInt() == 1;
        request.visibility = parcel.readInt();
        // Each header pair is rebuilt by ParcelablePair.CREATOR into the request's headers list.
        parcel.readTypedList(request.headers, Request.ParcelablePair.CREATOR);
        return request;
    }

    @Override
    public final Object[] newArray(int i) {
        return new Request[i];
    }
}
