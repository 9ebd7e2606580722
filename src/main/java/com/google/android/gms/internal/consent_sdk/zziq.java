/*
 * Holds an int zzd, a zzik in zzf, an int zze and a zzip in zzg, with one shared zziq registered
 * via zzqm.zzz at class load. zzb supplies that instance, new ones, a zzii on it or the zzw
 * result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziq extends zzqm implements zzrr {
    private static final zziq zzb;
    private int zzd;
    private zzik zzf;
    private int zze;
    private zzip zzg;

    static {
        zziq consent_settings = new zziq();
        zzb = consent_settings;
        zzqm.zzz(zziq.class, consent_settings);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Four empty strings match the four fields in number, with y_2.m passed third.
                return zzqm.zzw(zzb, "", new Object[]{"", "", y_2.m, "", ""});
            case 3:
                return new zziq();
            case 4:
                return new zzii(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
