/*
 * Declares no fields. A single zzhp is built at class load and registered with zzqm.zzz, and zzb
 * returns it, a fresh zzhp or a zzho built on it, depending on the argument.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhp extends zzqm implements zzrr {
    private static final zzhp zzb;

    static {
        zzhp consent_empty_payload = new zzhp();
        zzb = consent_empty_payload;
        zzqm.zzz(zzhp.class, consent_empty_payload);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // With no fields declared, zzw receives null where the classes with fields pass an
                // object array.
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzhp();
            case 4:
                return new zzho(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
