/*
 * Holds an int zzd and a zzht in zze, with one shared zzhu created and registered through zzqm.zzz
 * when the class loads. zzb supplies that instance, new instances, a zzhr around it or the zzw
 * result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhu extends zzqm implements zzrr {
    private static final zzhu zzb;
    private int zzd;
    /**
     * zze stays null until set; its type zzht declares no fields of its own.
     */
    private zzht zze;

    static {
        zzhu consent_wrapper = new zzhu();
        zzb = consent_wrapper;
        zzqm.zzz(zzhu.class, consent_wrapper);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // The two empty strings match zzd and zze in number.
                return zzqm.zzw(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzhu();
            case 4:
                return new zzhr(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
