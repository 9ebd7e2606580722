/*
 * Declares no fields. One shared zzjs is built and registered with zzqm.zzz at class load, and zzb
 * answers with that instance, a new zzjs, a zzjr on it or zzw called with null.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjs extends zzqm implements zzrr {
    private static final zzjs zzb;

    static {
        zzjs consent_empty_tail = new zzjs();
        zzb = consent_empty_tail;
        zzqm.zzz(zzjs.class, consent_empty_tail);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        // Any code other than 1, 3, 4, 5 or 6 reaches throw null, which raises a
        // NullPointerException rather than returning a value.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzjs();
            case 4:
                return new zzjr(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
