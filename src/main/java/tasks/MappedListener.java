/*
 * Completes itself with the mapped value of its source future and passes the source's failure
 * through unchanged.
 */
package tasks;

import mapping.Mapper;

/**
 * A mapping step: once the source is done, gives the mapper's value for the source's value, or the
 * source's failure (app.ui.UiUtils.scheduleTask).
 */
public final class MappedListener extends ListenableTask {
    public final ListenableSource source;
    public final Mapper mapper;

    public MappedListener(ListenableSource source, Mapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void run() {
        // A repeat run after completion returns at once.
        if (isDone()) {
            return;
        }
        Throwable failure = failureOf(source);
        if (failure != null) {
            completeExceptionally(failure);
            return;
        }
        try {
            // A throwing mapper completes the step exceptionally instead of letting the exception
            // escape run.
            complete(mapper.apply(source.get()));
        } catch (Throwable t) {
            completeExceptionally(t);
        }
    }
}
