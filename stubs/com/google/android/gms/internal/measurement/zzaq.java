/*
 * Stand-in for an internal of Firebase Analytics' measurement library (not served), under the name
 * the app's code calls: a value of the measurement script engine (inert).
 */
package com.google.android.gms.internal.measurement;

public class zzaq {
}
