/*
 * Holds a nested zzgj and a boolean, with one default instance passed to zzqm.zzz at class load;
 * zzb returns that instance, new zzgb objects or a zzga, depending on the code.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgb extends zzqm implements zzrr {
    private static final zzgb zzb;
    private int zzd;
    private zzgj zze;
    private boolean zzf;

    static {
        zzgb info = new zzgb();
        zzb = info;
        zzqm.zzz(zzgb.class, info);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        // Subtracting one makes code 4 create a new zzgb and code 6 return the default; any code
        // other than 1 or 3 to 6 throws NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgb();
            case 4:
                return new zzga(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
