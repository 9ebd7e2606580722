/*
 * Keeps one shared default instance, built in the static block and passed to zzqm.zzz with
 * zzfo.class, and answers operation codes in zzb with that instance, a fresh zzfo or a zzfi made
 * from the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfo extends zzqm implements zzrr {
    private static final zzfo zzb;
    private int zzd;
    private zzfm zze;
    private zzlj zzf;
    private int zzg;

    static {
        zzfo config = new zzfo();
        zzb = config;
        zzqm.zzz(zzfo.class, config);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        // Codes are shifted down by one, so code 1 returns byte 1, while code 2 and any unknown
        // code reach default and throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", "", y_2.l, ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzfo();
            case 4:
                return new zzfi(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
