/*
 * Sets the strings of the zzgt held in the inherited zza: each setter calls zzm() first, then goes
 * through zzgt's static setters, and returns this so calls chain.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgs extends zzqj implements zzrr {
    public zzgs(zzqm defaultInstance) {
        super(defaultInstance);
    }

    public final zzgs zza(String value) {
        zzm();
        zzgt.h((zzgt) zza, value);
        return this;
    }

    public final zzgs zzb(String value) {
        zzm();
        zzgt.i((zzgt) zza, value);
        return this;
    }
}
