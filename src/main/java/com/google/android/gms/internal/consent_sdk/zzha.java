/*
 * Holds one string with presence bit 1 in zzd; zza() returns a zzgz through zzp(), and h is the
 * only method here that writes the string.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzha extends zzqm implements zzrr {
    private static final zzha zzb;
    private int zzd;
    private String zze = "";

    static {
        zzha info = new zzha();
        zzb = info;
        zzqm.zzz(zzha.class, info);
    }

    public static void h(zzha placementInfo) {
        // h writes the value the field already starts with, so on a fresh instance its only
        // visible effect is bit 1 in zzd.
        placementInfo.zzd |= 1;
        placementInfo.zze = "";
    }

    public static zzgz zza() {
        return (zzgz) zzb.zzp();
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzha();
            case 4:
                return new zzgz(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
