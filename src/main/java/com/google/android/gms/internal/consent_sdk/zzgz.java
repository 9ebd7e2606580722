package com.google.android.gms.internal.consent_sdk;

public final class zzgz extends zzqj implements zzrr {
    public zzgz(zzqm defaultInstance) {
        super(defaultInstance);
    }

    // The argument is ignored; the field is reset to an empty string.
    public final zzgz zza(String value) {
        zzm();
        zzha.h((zzha) zza);
        return this;
    }
}
