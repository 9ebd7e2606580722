/*
 * Declares no instance fields, so zzb's codes yield only the shared default instance, fresh zzfy
 * objects, a zzfw made from the default or zzqm.zzw's result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfy extends zzqm implements zzrr {
    private static final zzfy zzb;

    static {
        zzfy status = new zzfy();
        zzb = status;
        zzqm.zzz(zzfy.class, status);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Passes null where the classes here that declare fields pass a values array.
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzfy();
            case 4:
                return new zzfw(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
