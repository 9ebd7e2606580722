/*
 * Stand-in for an internal of Firebase Analytics' measurement library (not served), under the name
 * the app's code calls: something that binds a value into a new scope.
 */
package com.google.android.gms.internal.measurement;

public interface l_2 {
    zzh g(zzaq value);
}
