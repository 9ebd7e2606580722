/*
 * Like zzhg, carries no fields; its default instance goes to zzqm.zzz at class load, and zzb
 * returns it, a fresh zzhi, or a zzhh made from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhi extends zzqm implements zzrr {
    private static final zzhi zzb;

    static {
        zzhi action = new zzhi();
        zzb = action;
        zzqm.zzz(zzhi.class, action);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzhi();
            case 4:
                return new zzhh(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
