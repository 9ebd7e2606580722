/*
 * Adapts a Callable into a Task that is evaluated lazily, once per subscription.
 */
package app.sources;

import java.util.concurrent.Callable;

import app.tasks.Task;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * A Single of what the callable returns, computed for each subscriber (Single.fromCallable). The
 * kind is not used.
 */
public final class SingleTask<T> extends Task<T> {
    public final Callable<? extends T> callable;
    public final int kind;

    public SingleTask(Callable<? extends T> callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // fromCallable calls the callable only when subscribed and again for each new subscriber,
        // and an exception it throws reaches the observer as onError.
        Single.<T>fromCallable(callable).subscribe(observer);
    }
}
