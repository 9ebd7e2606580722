/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: a billing result message (response code, debug message).
 */
package com.google.android.gms.internal.play_billing;

public final class zzju {
    public int code;
    public String message;

    public static zzjq zza() {
        return new zzjq();
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
