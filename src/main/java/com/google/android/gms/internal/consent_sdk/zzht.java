/*
 * Declares no fields, like zzhp. One shared zzht is created and registered with zzqm.zzz during
 * static initialization, and zzb maps request codes to that instance, new instances or a zzhs
 * built on it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzht extends zzqm implements zzrr {
    private static final zzht zzb;

    static {
        zzht consent_ack_payload = new zzht();
        zzb = consent_ack_payload;
        zzqm.zzz(zzht.class, consent_ack_payload);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        // An argument of 2 becomes 1, which no case covers, so it ends in throw null and raises a
        // NullPointerException, as does any code outside 1, 3, 4, 5 and 6.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzht();
            case 4:
                return new zzhs(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
