/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: a logged event message.
 */
package com.google.android.gms.internal.play_billing;

public final class zzjl {
    public zzkq flags = new zzkq();

    public Object zzq() {
        return new zzjj().zzd((zzko) flags.zzq());
    }

    public zzkq zze() {
        return flags;
    }

    @Override
    public String toString() {
        return "event " + flags;
    }
}
