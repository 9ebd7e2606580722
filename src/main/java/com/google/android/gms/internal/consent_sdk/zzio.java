/*
 * Has the same shape as zzik, with a zzin: no fields and one shared zzio registered through
 * zzqm.zzz at class load. zzb chooses among that instance, a new one, the zzin or the zzw result.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzio extends zzqm implements zzrr {
    private static final zzio zzb;

    static {
        zzio consent_empty_marker = new zzio();
        zzb = consent_empty_marker;
        zzqm.zzz(zzio.class, consent_empty_marker);
    }

    @Override
    public final Object zzb(int i, Object obj, Object obj2) {
        // Subtracting one maps i=1 to case 0, which returns the byte 1. i=2 lands on the absent
        // case 1 and throws a NullPointerException via throw null.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.zzw(zzb, "", null);
            case 3:
                return new zzio();
            case 4:
                return new zzin(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
