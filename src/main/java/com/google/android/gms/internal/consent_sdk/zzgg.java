/*
 * Composes a zzgb field and a zzge field; its default instance goes to zzqm.zzz in the static
 * block, and zzb returns that instance, new zzgg objects or a zzfz made from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgg extends zzqm implements zzrr {
    private static final zzgg zzb;
    private int zzd;
    private zzgb zze;
    private zzge zzf;

    static {
        zzgg info = new zzgg();
        zzb = info;
        zzqm.zzz(zzgg.class, info);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", ""};
                // Code 3 builds a new values array on every call and returns whatever zzqm.zzw
                // gives back.
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgg();
            case 4:
                return new zzfz(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
