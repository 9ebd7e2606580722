/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the logging details message (response code, timestamp).
 */
package com.google.android.gms.internal.play_billing;

public final class zzkg {
    public int code;
    public long timestamp;

    public Object zzq() {
        return new zzke().zzc(code).zze(timestamp);
    }

    @Override
    public String toString() {
        return "code=" + code + " timestamp=" + timestamp;
    }
}
