/*
 * Holds three ints, zzd, zze and zzf. A single shared zziu is created and given to zzqm.zzz during
 * static initialization, and zzb returns that instance, a new zziu, a zzir built on it or the zzw
 * result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziu extends zzqm implements zzrr {
    private static final zziu zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        zziu consent_flags = new zziu();
        zzb = consent_flags;
        zzqm.zzz(zziu.class, consent_flags);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Three empty strings match the three fields in number, and y_2.o and y_2.n are
                // passed third and fifth.
                return zzqm.zzw(zzb, "", new Object[]{"", "", y_2.o, "", y_2.n});
            case 3:
                return new zziu();
            case 4:
                return new zzir(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
