/*
 * ThreadTimingStats implementation with no data: every getter returns null, not an empty list or
 * zero, so callers must handle null.
 */
package app.crypto;

import java.util.List;

public final class NullMetricsProvider implements ThreadTimingStats {
    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public List getTaskList() {
        return null;
    }

    @Override
    public List getThreadList() {
        return null;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }
}
