/*
 * Wraps a zzjd in zze alongside an int zzd, with one shared zzjf set up through zzqm.zzz at class
 * load. zzb returns that instance, new ones, a zzix around it or the zzw result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjf extends zzqm implements zzrr {
    private static final zzjf zzb;
    /**
     * zze is declared before zzd here, unlike most neighbouring classes, and it stays null until
     * set.
     */
    private zzjd zze;
    private int zzd;

    static {
        zzjf consent_details_wrapper = new zzjf();
        zzb = consent_details_wrapper;
        zzqm.zzz(zzjf.class, consent_details_wrapper);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzjf();
            case 4:
                return new zzix(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
