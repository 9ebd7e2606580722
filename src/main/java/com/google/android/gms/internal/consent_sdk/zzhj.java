/*
 * Holds an int zzd that starts at 0 and an Object-typed zze; the values array handed to zzqm.zzw
 * names the field-less classes zzhi and zzhg.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhj extends zzqm implements zzrr {
    private static final zzhj zzb;
    private int zzd = 0;
    private Object zze;

    static {
        zzhj event = new zzhj();
        zzb = event;
        zzqm.zzz(zzhj.class, event);
    }

    @Override public final Object zzb(int method, Object arg1, Object arg2) {
        // arg1 and arg2 go unused; code 5 returns a zzhe built around the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] values = new Object[]{"", "", zzhi.class, zzhg.class};
                return zzqm.zzw(zzb, "", values);
            case 3:
                return new zzhj();
            case 4:
                return new zzhe(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
