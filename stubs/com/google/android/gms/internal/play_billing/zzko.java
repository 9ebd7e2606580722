/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: an event flags message's builder.
 */
package com.google.android.gms.internal.play_billing;

public final class zzko {
    private boolean flag;

    public zzko zza(boolean flag) {
        this.flag = flag;
        return this;
    }

    public Object zzi() {
        zzkq flags = new zzkq();
        flags.flag = flag;
        return flags;
    }
}
