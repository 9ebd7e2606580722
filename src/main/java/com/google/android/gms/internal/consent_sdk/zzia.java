/*
 * Holds two ints, zzd and zze, with a single shared instance built and given to zzqm.zzz when the
 * class loads. zzb returns that instance, new zzia objects, a zzhy on it or the zzw result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzia extends zzqm implements zzrr {
    private static final zzia zzb;
    private int zzd;
    private int zze;

    static {
        zzia consent_counter = new zzia();
        zzb = consent_counter;
        zzqm.zzz(zzia.class, consent_counter);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Besides two empty strings matching the two fields in number, y_2.k is passed
                // last.
                return zzqm.zzw(zzb, "", new Object[]{"", "", y_2.k});
            case 3:
                return new zzia();
            case 4:
                return new zzhy(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
