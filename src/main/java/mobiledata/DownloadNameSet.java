/*
 * A process-wide singleton holding a thread-safe set of download titles, created on the first
 * getInstance call. Its contents are lost when the process ends.
 */
package mobiledata;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Titles of the downloads the user has agreed to run on mobile data in this process: such a title
 * is not asked about again, and when mobile data comes up these are the downloads restarted.
 */
public final class DownloadNameSet {
    public static DownloadNameSet instance;

    /**
     * Backed by a ConcurrentHashMap, so threads can add and check titles without locking, and a
     * title is held at most once.
     */
    public final Set<String> names = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // The callers read the one set under these names too.
    public final Set<String> entries = names;
    public final Set<String> titles = names;

    /**
     * Synchronized, so two threads making the first call get the same instance.
     */
    public static synchronized DownloadNameSet getInstance() {
        if (instance == null) {
            instance = new DownloadNameSet();
        }
        return instance;
    }
}
