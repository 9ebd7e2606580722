/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the background worker: tasks run on its executor (a), one after
 * another, each chained after the tail task (c) under the lock (b).
 */
package aa;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class c_2 {
    public final Executor a;
    public final Object b = new Object();
    public Task<Object> c = Tasks.forResult(null);

    public c_2(Executor executor) {
        this.a = executor;
    }
}
