/*
 * Holds an int, a long and a string with presence bits 1, 4 and 2 in zzd; zza() returns a zzgx
 * whose setters reach the static h, i and j.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgy extends zzqm implements zzrr {
    private static final zzgy zzb;
    private int zzd;
    private int zze;
    private long zzg;
    private String zzf = "";

    static {
        zzgy placement = new zzgy();
        zzb = placement;
        zzqm.zzz(zzgy.class, placement);
    }

    public static void h(zzgy placement, String label) {
        // h does not test label for null; a null is stored as given and bit 2 is still set.
        placement.zzd |= 2;
        placement.zzf = label;
    }

    public static void i(zzgy placement, long timestamp) {
        placement.zzd |= 4;
        placement.zzg = timestamp;
    }

    public static void j(zzgy placement, int kind) {
        // The stored value is offset by two: kind 2 stores 0 and kind 5 stores 3, while kind
        // Integer.MIN_VALUE wraps to Integer.MAX_VALUE - 1.
        placement.zze = kind - 2;
        placement.zzd |= 1;
    }

    public static zzgx zza() {
        return (zzgx) zzb.zzp();
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", "", ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgy();
            case 4:
                return new zzgx(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
