/*
 * Future that is complete from construction, holds a fixed value and can never be cancelled.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A future already done with its value; EMPTY holds null (app.ui.UiUtils.wrapNullable). */
public final class NullableWrapper implements DownloadChunk {
    /**
     * One shared instance serves every null result.
     */
    public static final NullableWrapper EMPTY = new NullableWrapper(null);

    public final Object value;

    public NullableWrapper(Object value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The value is always ready, so the listener goes straight to the executor.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancel always fails and isCancelled stays false, because the future is already done.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        // The timeout is ignored because get never waits.
        return value;
    }
}
