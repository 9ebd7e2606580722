/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: a task continuation; kind 4 runs a job (a Callable giving a task)
 * once the previous task is done, whatever its result, and continues with the job's task.
 */
package a5;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class h_2 implements Continuation<Object, Task<Object>> {
    public final int a;
    public final Object b;

    public h_2(int kind, Object job) {
        this.a = kind;
        this.b = job;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Task<Object> then(Task<Object> previous) throws Exception {
        return ((Callable<Task<Object>>) b).call();
    }
}
