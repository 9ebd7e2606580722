/*
 * Declares the service binder methods that c_2 proxies, with descriptor Do built by replacing each
 * dollar sign with a dot.
 */
package c;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import s.g_2;

public interface d_2 extends IInterface {

    String Do = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    boolean a(b_2 callback, Uri uri, Bundle bundle, ArrayList arrayList) throws RemoteException;

    boolean f(g_2 callback) throws RemoteException;

    boolean b(b_2 callback, int i, Uri uri, Bundle bundle) throws RemoteException;

    boolean e() throws RemoteException;
}
