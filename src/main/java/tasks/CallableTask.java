/*
 * FutureTask whose constructor casts any Callable to Callable<Object>, so its result is typed as
 * Object.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A callable run as a future task on an executor (app.ui.UiUtils.submitCallable). */
public final class CallableTask extends FutureTask<Object> {
    @SuppressWarnings("unchecked")
    public CallableTask(Callable<?> callable) {
        super((Callable<Object>) callable);
    }
}
