/*
 * All jobs share one daemon thread named BackgroundWork, so they run in submission order, never
 * overlap, and don't keep the JVM alive at exit.
 */
package work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up work off the main thread, one job after another.
 */
public final class BackgroundWork {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BackgroundWork");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
