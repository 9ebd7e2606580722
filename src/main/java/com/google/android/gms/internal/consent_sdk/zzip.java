/*
 * Pairs a field-less zzio in zze with a zzhl in zzf and an int zzd. One shared zzip is set up
 * through zzqm.zzz when loaded, and zzb returns it, new instances, a zzim around it or the zzw
 * result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzip extends zzqm implements zzrr {
    private static final zzip zzb;
    private int zzd;
    private zzio zze;
    private zzhl zzf;

    static {
        zzip consent_metadata = new zzip();
        zzb = consent_metadata;
        zzqm.zzz(zzip.class, consent_metadata);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // The three empty strings match zzd, zze and zzf in number.
                return zzqm.zzw(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzip();
            case 4:
                return new zzim(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
