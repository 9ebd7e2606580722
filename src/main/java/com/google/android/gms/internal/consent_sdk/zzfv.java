/*
 * Carries one int field beside zzd, hands its default instance to zzqm.zzz at class load, and maps
 * zzb's codes to that instance, new zzfv objects or a zzfs made from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfv extends zzqm implements zzrr {
    private static final zzfv zzb;
    private int zzd;
    private int zze;

    static {
        zzfv version = new zzfv();
        zzb = version;
        zzqm.zzz(zzfv.class, version);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The third entry is read from y_2.e and passed to zzqm.zzw unchanged, together
                // with the default instance.
                Object[] values = new Object[]{"", "", y_2.e};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzfv();
            case 4:
                return new zzfs(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
