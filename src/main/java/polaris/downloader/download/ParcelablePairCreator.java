/*
 * Rebuilds a Request.ParcelablePair by reading two strings, first then second, and makes typed
 * pair arrays for Parcelable.
 */
package polaris.downloader.download;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The reads must follow the order in which the pair was written.
        String first = parcel.readString();
        String second = parcel.readString();
        return new Request.ParcelablePair(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Request.ParcelablePair[i];
    }
}
