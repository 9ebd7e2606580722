/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: its logger.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzc {
    private zzc() {
    }

    public static void zzo(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
