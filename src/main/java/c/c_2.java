/*
 * Proxy that sends each call as a transaction on the binder held in field a. Each method obtains a
 * request and a reply parcel, writes the Do token and its arguments in a fixed order, and calls
 * transact with its own code. It then rethrows any remote exception through readException and
 * reads one int as the boolean result. The argument order must match what the receiver reads.
 */
package c;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

import q8.x_2;

import s.g_2;

public final class c_2 implements d_2 {
    /**
     * Remote binder that asBinder returns and every call transacts on, so it must be set before
     * any call.
     */
    public IBinder a;

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    /**
     * Writes the callback, uri and extras, then the list size followed by each element, so the
     * receiver knows how many parcelables follow, under code 4. An empty list writes 0 and no
     * elements.
     */
    @Override
    public final boolean a(b_2 callback, Uri uri, Bundle extras, ArrayList list) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(Do);
            obtain.writeStrongInterface(callback);
            boolean z = false;
            x_2.G(obtain, uri, 0);
            x_2.G(obtain, extras, 0);
            int size = list.size();
            obtain.writeInt(size);
            for (int i = 0; i < size; i++) {
                x_2.G(obtain, (Parcelable) list.get(i), 0);
            }
            this.a.transact(4, obtain, obtain2, 0);
            obtain2.readException();
            // Any nonzero reply int gives true, and z stays false, so only zero returns false.
            if (obtain2.readInt() != 0) {
                return true;
            }
            return z;
        } finally {
            // Recycled in finally, so both parcels are released even when transact or
            // readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Sends only the callback, under code 3.
     */
    @Override
    public final boolean f(g_2 callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(Do);
            obtain.writeStrongInterface(callback);
            this.a.transact(3, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Same layout as a but without the list, with the int written between the callback and the
     * uri, under code 9.
     */
    @Override
    public final boolean b(b_2 callback, int i, Uri uri, Bundle extras) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(Do);
            obtain.writeStrongInterface(callback);
            obtain.writeInt(i);
            x_2.G(obtain, uri, 0);
            x_2.G(obtain, extras, 0);
            this.a.transact(9, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final boolean e() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(Do);
            // The only argument after the token is a long 0, sent under code 2.
            obtain.writeLong(0);
            this.a.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
