/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the library's argument checks.
 */
package com.google.android.gms.internal.play_billing;

public final class zzbl {
    private zzbl() {
    }

    public static Object zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
