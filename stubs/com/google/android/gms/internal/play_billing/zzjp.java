/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: a logged data message (inert).
 */
package com.google.android.gms.internal.play_billing;

public final class zzjp {
}
