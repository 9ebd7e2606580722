/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: its logger, and the billing result read from a result
 * intent (RESPONSE_CODE, 0 when absent; DEBUG_MESSAGE).
 */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.h_2;

public final class zzc {
    private zzc() {
    }

    public static void zzo(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }

    public static h_2 zzi(Intent intent, String tag) {
        if (intent == null) {
            zzn(tag, "Got null intent!");
            return new h_2(6, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return new h_2(6, "An internal error occurred.");
        }
        Object code = extras.get("RESPONSE_CODE");
        int responseCode = code instanceof Integer ? (Integer) code : 0;
        String debugMessage = extras.getString("DEBUG_MESSAGE");
        return new h_2(responseCode, debugMessage != null ? debugMessage : "");
    }
}
