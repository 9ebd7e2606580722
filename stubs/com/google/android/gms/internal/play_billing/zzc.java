/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: its logger, and its reader of the billing result an
 * activity's result intent carries (RESPONSE_CODE and DEBUG_MESSAGE extras).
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
        Log.i(tag, message);
    }

    /**
     * The billing result in the intent's extras; a missing intent is an internal error (6), a
     * missing response code counts as OK (0), as the library reads it.
     */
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
        int responseCode = code instanceof Integer ? (Integer) code : code instanceof Long ? (int) (long) (Long) code : 0;
        String debugMessage = extras.getString("DEBUG_MESSAGE", "");
        return new h_2(responseCode, debugMessage);
    }
}
