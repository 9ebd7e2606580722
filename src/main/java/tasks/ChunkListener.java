/*
 * Completes itself from an input future and recovers from the input's failure through a fallback
 * function.
 */
package tasks;

/**
 * A catching step: once the input is done, gives its value, or the fallback's value for its
 * failure (app.ui.UiUtils.scheduleWithExecutor).
 */
public final class ChunkListener extends ListenableTask {
    public final DownloadChunk input;
    public final ChunkRequest fallback;

    public ChunkListener(DownloadChunk input, ChunkRequest fallback) {
        this.input = input;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        // A second run finds the step already done and returns.
        if (isDone()) {
            return;
        }
        // failureOf calls input.get, which blocks, so run belongs after the input is done; the
        // fallback receives the unwrapped cause of an ExecutionException.
        Throwable failure = failureOf(input);
        if (failure == null) {
            try {
                complete(input.get());
            } catch (Exception e) {
                completeExceptionally(e);
            }
            return;
        }
        try {
            complete(fallback.apply(failure));
        } catch (Throwable t) {
            completeExceptionally(t);
        }
    }
}
