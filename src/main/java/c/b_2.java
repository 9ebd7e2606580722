/*
 * Callback binder interface whose descriptor Co is formed by turning each dollar sign into a dot.
 */
package c;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {

    String Co = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    void c(String str, Bundle bundle) throws RemoteException;

    void d(Bundle bundle) throws RemoteException;
}
