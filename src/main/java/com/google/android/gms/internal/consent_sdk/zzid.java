/*
 * Sets fields on the zzif held in the inherited zza: zza stores a zzhc and zzb stores a long. Each
 * calls zzm() first and returns this, so calls chain.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzid extends zzqj implements zzrr {
    public final zzid zza(zzhc consent_record) {
        zzm();
        zzif.h((zzif) this.zza, consent_record);
        return this;
    }

    public final zzid zzb(long j) {
        zzm();
        zzif.i((zzif) this.zza, j);
        return this;
    }

    public zzid(zzqm zzqm) {
        super(zzqm);
    }
}
