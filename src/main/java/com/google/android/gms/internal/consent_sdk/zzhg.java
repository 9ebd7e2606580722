/*
 * Declares no instance fields, so zzb's codes yield only the shared default instance, new zzhg
 * objects, a zzhf made from the default, or zzqm.zzw's result for a null array.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhg extends zzqm implements zzrr {
    private static final zzhg zzb;

    static {
        zzhg choice = new zzhg();
        zzb = choice;
        zzqm.zzz(zzhg.class, choice);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzhg();
            case 4:
                return new zzhf(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
