/*
 * Runs a Runnable once on RxJava's io scheduler. Success does nothing, and an exception thrown by
 * the task goes to onError. The subscription is not kept, so the work can't be cancelled.
 */
package background;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/** Background work of the screens: a task run on the io scheduler, its failure handed to onError. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static void submit(Runnable task, Consumer<Throwable> onError) {
        Completable.fromRunnable(task).subscribeOn(Schedulers.io()).subscribe(Functions.EMPTY_ACTION, onError);
    }
}
