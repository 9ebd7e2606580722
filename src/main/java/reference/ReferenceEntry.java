/*
 * The key is held strongly and the resource only weakly. After collection, the queued entry still
 * names the key to drop, and PreferenceValue.processReference removes that key only if the map
 * still holds this entry.
 */
package reference;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active image resource, queued once the resource is collected so its
 * key can be released (MultiTaskRunnable kind 5).
 */
public final class ReferenceEntry extends WeakReference<Object> {
    public final Object key;

    public ReferenceEntry(Object key, Object resource, ReferenceQueue<? super Object> queue) {
        super(resource, queue);
        this.key = key;
    }
}
