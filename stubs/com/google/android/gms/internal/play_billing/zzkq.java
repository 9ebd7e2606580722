/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: an event's flags message.
 */
package com.google.android.gms.internal.play_billing;

public final class zzkq {
    public boolean flag;

    public Object zzq() {
        return new zzko().zza(flag);
    }

    @Override
    public String toString() {
        return "flag=" + flag;
    }
}
