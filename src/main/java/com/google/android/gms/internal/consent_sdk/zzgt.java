/*
 * Stores two strings, each with a presence bit in zzd; zza() obtains a zzgs through the default
 * instance's zzp(), and zzgs routes its setters into h and i.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgt extends zzqm implements zzrr {
    private static final zzgt zzb;
    /**
     * Bit 1 tracks zze and bit 2 tracks zzf; nothing here clears a bit, so a second set only
     * replaces the string.
     */
    private int zzd;
    private String zze = "";
    private String zzf = "";

    static {
        zzgt info = new zzgt();
        zzb = info;
        zzqm.zzz(zzgt.class, info);
    }

    public static void h(zzgt info, String value) {
        // Calling getClass() on null throws NullPointerException before zzd or zze changes.
        value.getClass();
        info.zzd |= 1;
        info.zze = value;
    }

    public static void i(zzgt info, String value) {
        value.getClass();
        info.zzd |= 2;
        info.zzf = value;
    }

    public static zzgs zza() {
        return (zzgs) zzb.zzp();
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgt();
            case 4:
                return new zzgs(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
