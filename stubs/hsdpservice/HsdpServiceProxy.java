/*
 * Stand-in for an internal of Play Core's hsdp client (not served), under the name the app's code
 * calls: the binder proxy of the hsdp service.
 */
package hsdpservice;

import android.os.IBinder;

import com.google.android.gms.internal.playcore_hsdp.zza;

public final class HsdpServiceProxy extends zza implements HsdpService {
    public HsdpServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
