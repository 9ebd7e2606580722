/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the logging details' builder.
 */
package com.google.android.gms.internal.play_billing;

public final class zzke {
    private int code;
    private long timestamp;

    public zzke zzc(int code) {
        this.code = code;
        return this;
    }

    public zzke zze(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Object zzi() {
        zzkg details = new zzkg();
        details.code = code;
        details.timestamp = timestamp;
        return details;
    }
}
