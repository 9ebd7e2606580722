/*
 * Sets fields of the zzhc held in the inherited zza: each method calls zzm() first, forwards to
 * one static setter on zzhc and returns this.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgu extends zzqj implements zzrr {
    public zzgu(zzqm defaultInstance) {
        super(defaultInstance);
    }

    /**
     * Appends to zzhc's string list through h instead of replacing a value, so repeated calls add
     * duplicates.
     */
    public final zzgu zza(String value) {
        zzm();
        zzhc.h((zzhc) zza, value);
        return this;
    }

    public final zzgu zzb(String value) {
        zzm();
        zzhc.i((zzhc) zza, value);
        return this;
    }

    public final zzgu zzc(zzgt value) {
        zzm();
        zzhc.j((zzhc) zza, value);
        return this;
    }

    public final zzgu zzd(zzgw value) {
        zzm();
        zzhc.k((zzhc) zza, value);
        return this;
    }

    public final zzgu zze(zzgy value) {
        zzm();
        zzhc.l((zzhc) zza, value);
        return this;
    }

    public final zzgu zzf(zzha value) {
        zzm();
        zzhc.m((zzhc) zza, value);
        return this;
    }
}
