/*
 * A singleton hub that turns a network change code into calls on each registered StateListener.
 * dispatch holds the registry's lock for the whole walk and brackets the walk with beginIteration
 * and endIteration, calling the listeners on the caller's thread. The event constants are the only
 * codes that reach a callback.
 */
package network;

import java.util.ArrayList;

import listeners.StateListener;
import utils.ListenerRegistry;

/**
 * Shared hub for network changes. ConnectivityMonitor works out the change and its handler calls
 * dispatch on the handler's thread; each registered StateListener gets the matching callback.
 */
public final class NetworkEvents {
    /**
     * The codes map one to one onto the listener callbacks: 0 is onReset, 1 reloadAll, 2
     * resetTasks, 3 reloadTasks and 4 refreshTasks.
     */
    public static final int LOST = 0;
    public static final int WIFI_FROM_NONE = 1;
    public static final int WIFI_FROM_MOBILE = 2;
    public static final int MOBILE_FROM_NONE = 3;
    public static final int MOBILE_FROM_WIFI = 4;

    public static NetworkEvents instance;

    public ListenerRegistry registry;

    /**
     * Walks the listeners under the registry's lock; a listener removed meanwhile leaves a null
     * slot, which is skipped.
     */
    public void dispatch(int event) {
        synchronized (registry) {
            registry.beginIteration();
            try {
                ArrayList listeners = registry.listeners;
                // Size is read once, so a listener added during the walk is not called for this
                // event.
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    StateListener listener = (StateListener) listeners.get(i);
                    if (listener == null) {
                        continue;
                    }
                    // Example: code 2 (Wi-Fi after mobile data) calls resetTasks; an unknown code
                    // matches no case, so nothing is called.
                    switch (event) {
                        case LOST:
                            listener.onReset();
                            break;
                        case WIFI_FROM_NONE:
                            listener.reloadAll();
                            break;
                        case WIFI_FROM_MOBILE:
                            listener.resetTasks();
                            break;
                        case MOBILE_FROM_NONE:
                            listener.reloadTasks();
                            break;
                        case MOBILE_FROM_WIFI:
                            listener.refreshTasks();
                            break;
                    }
                }
            } finally {
                // Runs even if a listener throws, so the registry always leaves its iterating
                // state; the exception still propagates, and later listeners miss this event.
                registry.endIteration();
            }
        }
    }
}
