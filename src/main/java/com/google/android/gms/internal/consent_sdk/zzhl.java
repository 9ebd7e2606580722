/*
 * Keeps one shared zzhl, built and handed to zzqm.zzz when the class loads, and serves zzqm's
 * requests through zzb. It holds an int zzd, a zzhj in zze and a long in zzf, all zero or null
 * until set.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhl extends zzqm implements zzrr {
    private static final zzhl zzb;
    private int zzd;
    private zzhj zze;
    private long zzf;

    static {
        zzhl consent_record2 = new zzhl();
        zzb = consent_record2;
        zzqm.zzz(zzhl.class, consent_record2);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        // Because i drops by one first, i=1 gives the byte 1, i=3 the zzw result, i=4 a new zzhl,
        // i=5 a zzhd on the shared instance and i=6 that instance. i=2 hits throw null, a
        // NullPointerException.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzhl();
            case 4:
                return new zzhd(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
