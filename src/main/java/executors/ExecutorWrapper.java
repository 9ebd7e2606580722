/*
 * Wraps each command in a runnable that catches and logs its Exception, then hands it to the
 * delegate.
 */
package executors;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * An executor over another (misc.SharedHelper's provider kinds). Kind 0: each command runs on the
 * delegate, and what it throws is logged instead of reaching the delegate's thread.
 */
public final class ExecutorWrapper implements Executor {
    public final int kind;
    public final Executor delegate;

    public ExecutorWrapper(int kind, Executor delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(() -> {
            try {
                command.run();
            } catch (Exception e) {
                Log.e("Executor", "Background execution failure.", e);
            }
        });
    }
}
