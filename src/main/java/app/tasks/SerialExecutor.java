/*
 * Runs work in order: enqueue attaches a continuation built from the runnable to the current tail
 * task on the executor and makes that the new tail. This happens under the lock, so two concurrent
 * calls never chain onto the same tail. The tail starts as an already completed task, and execute
 * bypasses the chain.
 */
package app.tasks;

import app.dispatch.TaskContinuation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    public final Object lock = new Object();
    public Task tail;

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
        tail = Tasks.forResult(null);
    }

    public final Task enqueue(Runnable r) {
        synchronized (lock) {
            return tail = tail.continueWithTask(executor, new TaskContinuation(5, r));
        }
    }

    @Override
    public final void execute(Runnable command) {
        executor.execute(command);
    }
}
