/*
 * Holds seven ints, among them zzd, and two strings, zzh and zzi, with one shared zzjd registered
 * through zzqm.zzz at class load. zzb returns that instance, a new zzjd, a zziy built on it or the
 * zzw result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjd extends zzqm implements zzrr {
    private static final zzjd zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    /**
     * zzh and zzi start as empty strings rather than null, on the shared instance and on each new
     * one.
     */
    private String zzh = "";
    private int zzj;
    private String zzi = "";
    private int zzk;
    private int zzl;

    static {
        zzjd consent_details = new zzjd();
        zzb = consent_details;
        zzqm.zzz(zzjd.class, consent_details);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Nine empty strings match the nine fields in number, and y_2.q, y_2.p, y_2.r and
                // y_2.s sit third, eighth, eleventh and thirteenth.
                return zzqm.zzw(zzb, "", new Object[]{"", "", y_2.q, "", "", "", "", y_2.p, "", "", y_2.r, "", y_2.s});
            case 3:
                return new zzjd();
            case 4:
                return new zziy(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
