/*
 * Stand-in for an internal of Play Core's hsdp client (not served), under the name the app's code
 * calls: the HPOA service stub; code is its first transaction code.
 */
package hpoa;

import android.os.IBinder;

public final class HpoaServiceStub {
    public static final int code = IBinder.FIRST_CALL_TRANSACTION;

    private HpoaServiceStub() {
    }
}
