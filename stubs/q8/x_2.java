package q8;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Custom Tabs AIDL parcel helper (androidx.browser is not served): writes a
 * nullable Parcelable as a presence flag followed by its contents.
 */
public final class x_2 {
    private x_2() {
    }

    public static void G(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }
}
