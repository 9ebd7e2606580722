package app.tasks;

import io.reactivex.Single;

/**
 * The name the app's lookups give an RxJava Single they hand back (app.sources.SingleTask,
 * app.operators.FunctionTask).
 */
public abstract class Task<T> extends Single<T> {
}
