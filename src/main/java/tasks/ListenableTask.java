/*
 * Base for steps that compute their own result in run and notify listeners when the
 * CompletableFuture completes.
 */
package tasks;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future completed by its own run() on an executor, whose listeners run once it is done. */
public abstract class ListenableTask extends CompletableFuture<Object> implements ListenableSource, Runnable {
    @Override
    public void addListener(Runnable listener, Executor executor) {
        // whenCompleteAsync fires on either a value or a failure, at once if the future is already
        // complete, and the listener ignores both.
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }

    /** The cause a completed input failed with, or null when it gave a value. */
    static Throwable failureOf(Future<?> input) {
        try {
            // get blocks until the input completes; an ExecutionException is unwrapped to its
            // cause, while a cancellation or interruption is returned as it is.
            input.get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause() != null ? e.getCause() : e;
        } catch (Throwable t) {
            return t;
        }
    }
}
