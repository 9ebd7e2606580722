/*
 * Two int fields sit beside zzd; the class passes one default instance to zzqm.zzz and answers
 * zzb's codes with it, new zzgp objects or a zzgm made from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgp extends zzqm implements zzrr {
    private static final zzgp zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        zzgp status = new zzgp();
        zzb = status;
        zzqm.zzz(zzgp.class, status);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // y_2.i fills the third slot and y_2.h the fifth; both are passed to zzqm.zzw as
                // read.
                Object[] values = new Object[]{"", "", y_2.i, "", y_2.h};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzgp();
            case 4:
                return new zzgm(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
