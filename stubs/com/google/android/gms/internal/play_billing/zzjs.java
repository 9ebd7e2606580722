/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the reasons a billing call failed.
 */
package com.google.android.gms.internal.play_billing;

public enum zzjs {
    MISSING_RESULT_FROM_EXECUTE_ASYNC(1),
    ERROR_IN_ACTIVITY_RESULT(2);

    // The stand-in's own reason codes, logged under INTERNAL_LOG_ERROR_REASON.
    private final int reason;

    zzjs(int reason) {
        this.reason = reason;
    }

    public int zza() {
        return reason;
    }
}
