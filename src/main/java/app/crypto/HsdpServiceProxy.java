/*
 * Wraps a remote IBinder with its interface descriptor, handing both unchanged to the superclass.
 */
package app.crypto;

import ads_mobile_sdk.cp;

import android.os.IBinder;

public final class HsdpServiceProxy extends cp implements HsdpService {
    public HsdpServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
