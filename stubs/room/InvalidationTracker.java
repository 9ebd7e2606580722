/*
 * Stand-in for Room's invalidation tracker (Room is not served), under the name the app's code
 * uses: only the members polaris.downloader.download.MultiTaskRunnable kind 6 reads.
 */
package room;

import java.util.concurrent.atomic.AtomicBoolean;

import registry.ListenerRegistry;

public class InvalidationTracker {
    public interface Refresher {
        void notifyObservers();
    }

    public TrackerHelper helper;
    public Refresher refresher;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final ListenerRegistry observers = new ListenerRegistry();
    public boolean initialized;

    public boolean isInitialized() {
        return this.initialized;
    }
}
