/*
 * Carries a zzfy field and a zzfv field behind a shared default instance, and answers zzb's
 * operation codes with that instance, new zzfr objects or a zzfp made from the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfr extends zzqm implements zzrr {
    private static final zzfr zzb;
    private int zzd;
    private zzfy zze;
    private zzfv zzf;

    static {
        zzfr request = new zzfr();
        zzb = request;
        zzqm.zzz(zzfr.class, request);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        // No case reads arg1 or arg2, so code 1 returns byte 1 whatever is passed.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", ""};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzfr();
            case 4:
                return new zzfp(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
