/*
 * Keeps the TaskQueue it is given in a field typed Object, so users cast it back before use.
 */
package app.dispatch;

import tasks.TaskQueue;

/**
 * Owner of a serial work queue: DispatchRunnable kind 0 hands its follow-up action to the queue so
 * the work runs off the posting thread, in order.
 */
public final class DispatchManager {
    public final Object queue;

    public DispatchManager(TaskQueue queue) {
        this.queue = queue;
    }
}
