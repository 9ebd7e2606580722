/*
 * Holds a single int field next to zzd, hands its default instance to zzqm.zzz once, and serves
 * zzb's codes with that instance, new zzge objects or a zzgc made from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzge extends zzqm implements zzrr {
    private static final zzge zzb;
    private int zzd;
    private int zze;

    static {
        zzge version = new zzge();
        zzb = version;
        zzqm.zzz(zzge.class, version);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // y_2.f is read each time code 3 runs and is handed on unchanged in the third
                // slot.
                Object[] values = new Object[]{"", "", y_2.f};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzge();
            case 4:
                return new zzgc(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
