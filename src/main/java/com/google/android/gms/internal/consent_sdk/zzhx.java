/*
 * Nests a zzhw in zze and a field-less zzhp in zzf beside an int zzd. A single zzhx is created and
 * registered with zzqm.zzz on class load, and zzb returns it, fresh instances or a zzhn around it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhx extends zzqm implements zzrr {
    private static final zzhx zzb;
    private int zzd;
    private zzhw zze;
    private zzhp zzf;

    static {
        zzhx consent_bundle = new zzhx();
        zzb = consent_bundle;
        zzqm.zzz(zzhx.class, consent_bundle);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        // Codes 1 to 6 arrive as 0 to 5, and only 0, 2, 3, 4 and 5 have cases. So i=2, or any
        // other value, ends in a NullPointerException from throw null.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzhx();
            case 4:
                return new zzhn(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
