/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the job that handles one uncaught exception for the controller,
 * run on its worker: it records the crash (time, exception, thread name) and gives a finished task.
 */
package z9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public final class i implements Callable<Task<Void>> {
    public final k_2 a;
    public final long b;
    public final Throwable c;
    public final String d;
    public final gh.c_2 e;

    public i(k_2 controller, long timestamp, Throwable ex, Thread thread, gh.c_2 settingsProvider) {
        this.a = controller;
        this.b = timestamp;
        this.c = ex;
        this.d = thread.getName();
        this.e = settingsProvider;
    }

    @Override
    public Task<Void> call() {
        synchronized (a.handled) {
            a.handled.add(this);
        }
        return Tasks.forResult(null);
    }
}
