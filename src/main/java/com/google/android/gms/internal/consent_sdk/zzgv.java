/*
 * Forwards each call, after zzm(), to a static setter on the zzgw in the inherited zza, and
 * returns this so calls chain.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgv extends zzqj implements zzrr {
    public zzgv(zzqm defaultInstance) {
        super(defaultInstance);
    }

    /**
     * zza writes zzgw.zzh (bit 8), zzb writes zzg (bit 4) and zzc writes zzf (bit 2).
     */
    public final zzgv zza(int value) {
        zzm();
        zzgw.h((zzgw) zza, value);
        return this;
    }

    public final zzgv zzb(String value) {
        zzm();
        zzgw.i((zzgw) zza, value);
        return this;
    }

    public final zzgv zzc(String value) {
        zzm();
        zzgw.j((zzgw) zza, value);
        return this;
    }

    // The argument is ignored; the field is always set to 1.
    public final zzgv zzd(int dummy) {
        zzm();
        zzgw.k((zzgw) zza);
        return this;
    }
}
