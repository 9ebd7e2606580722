/*
 * Stand-in for an internal of the UMP consent SDK (not served), under the name the app's code
 * calls: its protobuf writer's size of a varint-encoded int.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzpv {
    private zzpv() {
    }

    public static int zzC(int value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((value & -2097152) == 0) {
            return 3;
        }
        return (value & -268435456) == 0 ? 4 : 5;
    }
}
