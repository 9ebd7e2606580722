/*
 * Stand-in for an internal of Play Core's hsdp client (not served), under the name the app's code
 * calls: the binder proxy of a remote HPOA service (misc.SharedHelper.asInterface).
 */
package hpoa;

import android.os.IBinder;

public final class HpoaServiceProxy extends ads_mobile_sdk.cp implements IHpoaService {
    public HpoaServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
