/*
 * Holds five ints and two booleans, zzf and zzg, with one shared zzjm registered via zzqm.zzz when
 * loaded. zzb returns that instance, a new zzjm, a zzjh built on it or the zzw result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjm extends zzqm implements zzrr {
    private static final zzjm zzb;
    private int zzd;
    private int zze;
    private int zzh;
    private int zzi;
    private int zzj;
    /**
     * Both booleans start false, the Java default, on the shared instance and on each new one.
     */
    private boolean zzf;
    private boolean zzg;

    static {
        zzjm consent_options = new zzjm();
        zzb = consent_options;
        zzqm.zzz(zzjm.class, consent_options);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Seven empty strings match the seven fields in number, with y_2.v, y_2.w, y_2.u
                // and y_2.t at positions three, seven, nine and eleven.
                return zzqm.zzw(zzb, "", new Object[]{"", "", y_2.v, "", "", "", y_2.w, "", y_2.u, "", y_2.t});
            case 3:
                return new zzjm();
            case 4:
                return new zzjh(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
