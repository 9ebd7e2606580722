/*
 * create copies size pairs from the flat array into a LinkedHashMap and wraps it read-only. On the
 * first repeated key it stores an ErrorHolder on builder.extra and returns null, leaving the throw
 * to the caller. entrySet serves the wrapped map, so AbstractMap's get, size and iteration all
 * follow insertion order.
 */
package s8;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import nf.DownloadNotifier;

/**
 * An immutable map in insertion order, built from size key/value pairs laid out flat (key at 2i,
 * value at 2i+1). A repeated key is recorded on the builder as an ErrorHolder, which the builder
 * then throws.
 */
public final class ProtoMessage extends AbstractMap {
    private final Map entries;

    private ProtoMessage(Map entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    public static ProtoMessage create(int size, Object[] items, DownloadNotifier builder) {
        LinkedHashMap map = new LinkedHashMap();
        // Only the first size pairs are read, so items must hold at least 2*size entries: size 2
        // reads items[0] to items[3].
        for (int i = 0; i < size; i++) {
            Object key = items[2 * i];
            Object value = items[2 * i + 1];
            // put returns the earlier value, so a repeated key is caught in the same step that
            // stores it, and the earlier value goes into the ErrorHolder before the later one.
            Object previous = map.put(key, value);
            if (previous != null) {
                builder.extra = new ErrorHolder(key, previous, value);
                return null;
            }
        }
        return new ProtoMessage(map);
    }

    @Override
    public Set entrySet() {
        return this.entries.entrySet();
    }
}
