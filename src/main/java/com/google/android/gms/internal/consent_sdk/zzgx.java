/*
 * Each setter calls zzm(), forwards to zzgy's h, i or j on the inherited zza, and returns this;
 * zzc passes its int on before zzgy subtracts 2.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgx extends zzqj implements zzrr {
    public zzgx(zzqm defaultInstance) {
        super(defaultInstance);
    }

    public final zzgx zza(String value) {
        zzm();
        zzgy.h((zzgy) zza, value);
        return this;
    }

    public final zzgx zzb(long value) {
        zzm();
        zzgy.i((zzgy) zza, value);
        return this;
    }

    public final zzgx zzc(int value) {
        zzm();
        zzgy.j((zzgy) zza, value);
        return this;
    }
}
