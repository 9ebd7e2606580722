/*
 * Stand-in for an internal of Firebase Analytics' measurement library (not served), under the name
 * the app's code calls: a scope of named values of the measurement script engine; zza() makes a
 * child scope, zza(name, value) sets a value in it.
 */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class zzh {
    public final zzh parent;
    public final Map<String, zzaq> values = new HashMap<>();

    public zzh(zzh parent) {
        this.parent = parent;
    }

    public zzh zza() {
        return new zzh(this);
    }

    public void zza(String name, zzaq value) {
        values.put(name, value);
    }
}
