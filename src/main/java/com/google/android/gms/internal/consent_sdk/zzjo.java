/*
 * Wraps a zzjm in zze with an int zzd, keeping one shared zzjo registered through zzqm.zzz at
 * class load. zzb returns that instance, a new zzjo, a zzjg around it or the zzw result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjo extends zzqm implements zzrr {
    private static final zzjo zzb;
    private zzjm zze;
    private int zzd;

    static {
        zzjo consent_options_wrapper = new zzjo();
        zzb = consent_options_wrapper;
        zzqm.zzz(zzjo.class, consent_options_wrapper);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Two empty strings match zze and zzd in number.
                return zzqm.zzw(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzjo();
            case 4:
                return new zzjg(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
