/*
 * Stand-in for an internal of Firebase measurement (not served), under the name the app's code
 * calls: the measurement service handle app.ui.UiUtils.measurementService holds (none is made
 * without the SDK).
 */
package com.google.android.gms.measurement.internal;

public final class zzab {
}
