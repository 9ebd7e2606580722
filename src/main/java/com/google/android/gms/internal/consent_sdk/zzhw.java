/*
 * Holds an int zzd, an int zze and a zzhu in zzf. One shared zzhw is made and passed to zzqm.zzz
 * at class load, and zzb answers request codes from that instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhw extends zzqm implements zzrr {
    private static final zzhw zzb;
    private int zzd;
    private int zze;
    private zzhu zzf;

    static {
        zzhw consent_envelope = new zzhw();
        zzb = consent_envelope;
        zzqm.zzz(zzhw.class, consent_envelope);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Three empty strings match the three fields in number, with y_2.j passed as the
                // third entry.
                return zzqm.zzw(zzb, "", new Object[]{"", "", y_2.j, ""});
            case 3:
                return new zzhw();
            case 4:
                return new zzhq(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
