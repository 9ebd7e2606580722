/*
 * Wraps a value in a Task, so every subscriber gets that same stored value at once.
 */
package app.operators;

import app.tasks.Task;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * A Single of one given value (Single.just). The kind is not used.
 */
public final class FunctionTask<T> extends Task<T> {
    public final int kind;
    public final T value;

    public FunctionTask(int kind, T value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // A new Single.just is built on each subscription, so repeated subscribers all see the
        // value stored at construction.
        Single.just(value).subscribe(observer);
    }
}
