/*
 * Holds string configuration values behind a lazily built read-only snapshot. getString reads
 * cache and, only when it is null, copies values into an unmodifiable map under the class lock.
 * The volatile fields let this double check publish the finished copy to other threads.
 */
package app.util2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote configuration values. BrowserApp fills values from the defaults in
 * res/xml/default_remote_config.xml at start; cache is the read-only copy that lookups use, built
 * again after values are replaced.
 */
public final class RemoteConfig {
    public static volatile Map<String, String> values = Collections.emptyMap();

    public static volatile Map<String, String> cache;

    private RemoteConfig() {
    }

    /** The value for the key, or "" when there is none. */
    public static String getString(String key) {
        // Read the volatile field once into a local, so the null check and the lookup use the same
        // map.
        Map<String, String> current = cache;
        if (current == null) {
            synchronized (RemoteConfig.class) {
                current = cache;
                if (current == null) {
                    // A copy, so later changes to values stay unseen until cache is null again.
                    current = Collections.unmodifiableMap(new HashMap<>(values));
                    cache = current;
                }
            }
        }
        String value = current.get(key);
        return value == null ? "" : value;
    }
}
