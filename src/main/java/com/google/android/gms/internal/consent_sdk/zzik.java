/*
 * Declares no fields. One shared zzik is created and registered with zzqm.zzz when the class
 * loads, and zzb returns it, a new zzik, a zzij built on it or zzw's result, depending on the code
 * given.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzik extends zzqm implements zzrr {
    private static final zzik zzb;

    static {
        zzik consent_request_empty = new zzik();
        zzb = consent_request_empty;
        zzqm.zzz(zzik.class, consent_request_empty);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                // Passes null as the object array, which fits a class with nothing to list.
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzik();
            case 4:
                return new zzij(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
