/*
 * A helper class with one static wrapper around an Executor, used for UiUtils' chained future
 * steps.
 */
package listeners;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import tasks.ListenableTask;

/** Executors for the future steps of app.ui.UiUtils. */
public final class ListenerHelper {
    private ListenerHelper() {
    }

    /** The executor, but a task it rejects fails the step with the rejection instead of throwing. */
    public static Executor wrap(Executor executor, ListenableTask step) {
        return command -> {
            try {
                executor.execute(command);
            } catch (RejectedExecutionException e) {
                // Code waiting on the step sees the rejection as the step's failure.
                step.completeExceptionally(e);
            }
        };
    }
}
