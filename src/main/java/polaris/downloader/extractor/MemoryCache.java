/*
 * A lazily created process-wide singleton around a string-keyed LruCache; get and put are
 * synchronized, and each lookup, including contains, also marks the entry as most recently used.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.util.LruCache;

public class MemoryCache {
    private static MemoryCache instance = null;
    /**
     * sizeOf is not overridden, so each entry counts as 1 and the limit is a count of entries
     * equal to one eighth of maxMemory.
     */
    private LruCache<String, Object> cache = new LruCache<>((int) Runtime.getRuntime().maxMemory() / 8);

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * LruCache.get throws on a null key; that is caught here and null is returned, as it is for an
     * absent key.
     */
    public synchronized <T> T get(String key, Class<T> clazz) {
        try {
            return (T) this.cache.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, Object obj) {
        // Null or empty keys are skipped, and the old value is removed before the new one is
        // stored.
        if (!TextUtils.isEmpty(key)) {
            if (this.cache.get(key) != null) {
                this.cache.remove(key);
            }
            this.cache.put(key, obj);
        }
    }

    public boolean contains(String key) {
        return this.cache.get(key) != null;
    }
}
