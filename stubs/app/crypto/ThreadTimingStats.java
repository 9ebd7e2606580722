/*
 * Stand-in for an internal of the Google Mobile Ads SDK (the SDK is not served), under the name
 * the app's code calls: the UI-thread timing statistics a metrics provider reports (any may be
 * null when there is no data).
 */
package app.crypto;

import java.util.List;

public interface ThreadTimingStats {
    Long getMaxTimePerTaskInUiThreadMillis();

    List getTaskList();

    List getThreadList();

    Long getTotalTimeInUiThreadMillis();
}
