/*
 * Holds two int fields and a shared default instance; zzb answers operation codes with that
 * instance, fresh zzgj objects, a zzgh made from the default, or the result of zzqm.zzw.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgj extends zzqm implements zzrr {
    private static final zzgj zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        zzgj info = new zzgj();
        zzb = info;
        zzqm.zzz(zzgj.class, info);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // zzee.zza() and zzeg.zza() are called anew each time code 3 runs, and their
                // results fill the third and fifth slots.
                Object[] values = new Object[]{"", "", zzee.zza(), "", zzeg.zza()};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgj();
            case 4:
                return new zzgh(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
