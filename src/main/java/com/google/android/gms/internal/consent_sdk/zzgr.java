/*
 * Holds an int and a nested zzgp, passes its default instance to zzqm.zzz, and answers zzb's codes
 * with that instance, new zzgr objects or a zzgk made from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgr extends zzqm implements zzrr {
    private static final zzgr zzb;
    private int zzd;
    private int zze;
    private zzgp zzf;

    static {
        zzgr state = new zzgr();
        zzb = state;
        zzqm.zzz(zzgr.class, state);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Only the third slot comes from outside, from y_2.g; the four-entry array is
                // rebuilt on each call.
                Object[] values = new Object[]{"", "", y_2.g, ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgr();
            case 4:
                return new zzgk(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
