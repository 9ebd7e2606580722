/*
 * A Tasks continuation that, for every kind, runs target as a Runnable and returns an already
 * completed task with a null result. The incoming task's result or error is never read.
 */
package app.dispatch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Task continuation picked by kind; kind 5 (SerialExecutor's queue) runs its runnable once the
 * previous task is done, whatever its outcome, and gives a completed task with a null result.
 */
public final class TaskContinuation implements Continuation {
    public final int kind;
    public final Object target;

    public TaskContinuation(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        ((Runnable) target).run();
        return Tasks.forResult(null);
    }
}
