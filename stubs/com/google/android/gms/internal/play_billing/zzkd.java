/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: a logged API action message.
 */
package com.google.android.gms.internal.play_billing;

public final class zzkd {
    public int type;
    public zzjz kind;
    public zzju result;
    public String name;
    public zzld receiverEvent;

    public static zzka zza() {
        return new zzka();
    }

    @Override
    public String toString() {
        return type + " " + kind + " " + result + " " + name;
    }
}
