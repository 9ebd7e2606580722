// Stand-in for the UMP SDK's internal protobuf runtime (the SDK is not served);
// only the members the first-commit consent_sdk files call are here.
package com.google.android.gms.internal.consent_sdk;

// A builder of a generated message.
public final class zzgh extends zzqj implements zzrr {
    public zzgh(zzqm defaultInstance) {
        super(defaultInstance);
    }
}
