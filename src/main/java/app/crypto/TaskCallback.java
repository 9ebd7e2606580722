/*
 * An RxJava error Consumer whose accept returns at once for every kind, so the Throwable goes no
 * further and is neither logged nor rethrown.
 */
package app.crypto;

import io.reactivex.functions.Consumer;

/**
 * The error end of a NetworkUtils.submit call, picked by kind. Kind 0 lets a failure of the
 * background work pass quietly: the screen stays as it is.
 */
public final class TaskCallback implements Consumer<Throwable> {
    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
    }
}
