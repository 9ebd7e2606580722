// Stand-in for the UMP SDK's internal protobuf runtime (the SDK is not served);
// only the members the first-commit consent_sdk files call are here.
package com.google.android.gms.internal.consent_sdk;

// Base of the generated builders: holds the message being built.
public abstract class zzqj {
    protected zzqm zza;

    protected zzqj(zzqm defaultInstance) {
        zza = (zzqm) defaultInstance.zzb(4, null, null);
    }

    // Readies the message for a change; it is a fresh instance from the start, so nothing to copy.
    protected final void zzm() {
    }
}
