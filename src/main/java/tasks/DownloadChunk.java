/*
 * Future over Object values, with a hook to run a listener on a given executor.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs listeners on an executor once it completes (app.ui.UiUtils). */
public interface DownloadChunk extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
