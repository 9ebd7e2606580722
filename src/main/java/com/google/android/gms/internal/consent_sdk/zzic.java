/*
 * Combines a zzhx in zze and a zzia in zzf with an int zzd, keeping one shared zzic registered via
 * zzqm.zzz at class load. zzb hands out that instance, new ones, a zzhm around it or the zzw
 * result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzic extends zzqm implements zzrr {
    private static final zzic zzb;
    private int zzd;
    private zzhx zze;
    private zzia zzf;

    static {
        zzic consent_batch = new zzic();
        zzb = consent_batch;
        zzqm.zzz(zzic.class, consent_batch);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        // i=4 builds a separate zzic each time, while i=6 returns the same shared zzb on every
        // call.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzic();
            case 4:
                return new zzhm(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
