/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: a billing result message's builder.
 */
package com.google.android.gms.internal.play_billing;

public final class zzjq {
    private final zzju result = new zzju();

    public zzjq zzp(int code) {
        result.code = code;
        return this;
    }

    public zzjq zzb(String message) {
        result.message = message;
        return this;
    }

    public Object zzi() {
        return result;
    }
}
