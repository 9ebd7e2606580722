/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the base of the SDK's binder proxies (the remote binder and its
 * interface descriptor).
 */
package ads_mobile_sdk;

import android.os.IBinder;
import android.os.IInterface;

public class cp implements IInterface {
    public final IBinder a;
    public final String b;

    public cp(IBinder binder, String descriptor) {
        this.a = binder;
        this.b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
