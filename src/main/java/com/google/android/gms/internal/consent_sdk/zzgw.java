/*
 * Holds two ints and two strings with presence bits in zzd; each of the static setters h, i, j and
 * k writes one field and ORs in its bit, and zza() hands out a zzgv that calls them.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgw extends zzqm implements zzrr {
    private static final zzgw zzb;
    /**
     * Bits: 1 for zze, 2 for zzf, 4 for zzg, 8 for zzh.
     */
    private int zzd;
    private int zze;
    private int zzh;
    private String zzf = "";
    private String zzg = "";

    static {
        zzgw adUnit = new zzgw();
        zzb = adUnit;
        zzqm.zzz(zzgw.class, adUnit);
    }

    public static void h(zzgw adUnit, int value) {
        adUnit.zzd |= 8;
        adUnit.zzh = value;
    }

    public static void i(zzgw adUnit, String value) {
        // A null string throws NullPointerException here, so neither the bit nor the field is
        // touched.
        value.getClass();
        adUnit.zzd |= 4;
        adUnit.zzg = value;
    }

    public static void j(zzgw adUnit, String value) {
        value.getClass();
        adUnit.zzd |= 2;
        adUnit.zzf = value;
    }

    public static void k(zzgw adUnit) {
        // The only write to zze in this class stores 1; a fresh instance has 0 there with bit 1
        // clear.
        adUnit.zze = 1;
        adUnit.zzd |= 1;
    }

    public static zzgv zza() {
        return (zzgv) zzb.zzp();
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", "", "", ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgw();
            case 4:
                return new zzgv(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
