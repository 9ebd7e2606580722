/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: waits for a task, also on the main thread, for at most a few
 * seconds (TimeoutException after that); a failed task throws its exception.
 */
package z9;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class u_2 {
    private u_2() {
    }

    public static Object a(Task<?> task) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        task.addOnCompleteListener(Runnable::run, done -> latch.countDown());
        if (!latch.await(3, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new java.util.concurrent.CancellationException("Task is already canceled");
        }
        // A failed task throws its own exception here, unlike Crashlytics, which wraps it in an
        // IllegalStateException.
        throw task.getException();
    }
}
