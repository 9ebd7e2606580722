/*
 * Lazily creates and caches one Handler per slot, so all code asking for a slot shares its thread.
 */
package utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Numbered handlers shared by the download code. Slot 0 is the main thread (BrowserApp puts its
 * handler there); slot 1 runs the downloads database work, slot 2 and 3 the download engine's
 * jobs. An empty slot other than 0 gets its own background thread on first use.
 */
public final class ThreadHandlers {
    public static final Handler[] handlers = new Handler[4];

    /**
     * A slot outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static Handler get(int slot) {
        // The lock on the array makes concurrent first calls for a slot create only one handler
        // and one thread.
        synchronized (handlers) {
            Handler handler = handlers[slot];
            if (handler == null) {
                // Slot 0 binds to the main looper instead of starting a thread.
                if (slot == 0) {
                    handler = new Handler(Looper.getMainLooper());
                } else {
                    HandlerThread thread = new HandlerThread("ThreadHandlers-" + slot);
                    // The thread must be started before getLooper, which waits until the thread's
                    // looper exists.
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
                handlers[slot] = handler;
            }
            return handler;
        }
    }

    public static Handler getHandler(int slot) {
        return get(slot);
    }

    /**
     * Work posted to one slot runs in order on that slot's thread.
     */
    public static void post(int slot, Runnable runnable) {
        get(slot).post(runnable);
    }
}
