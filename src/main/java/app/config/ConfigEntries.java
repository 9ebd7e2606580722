/*
 * A plain HashMap has no locking of its own, which is why callers lock on the holder.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

/** Key/value entries kept for saving; readers and writers lock on this object. */
public final class ConfigEntries {
    public final Map<String, String> entries = new HashMap<>();
}
