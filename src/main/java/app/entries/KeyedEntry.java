/*
 * One key string, fixed at construction; several entries may hold equal keys.
 */
package app.entries;

/**
 * An entry stored under a key; SettingsCallback 21 gathers the distinct keys of a list of them.
 */
public final class KeyedEntry {
    public final String key;

    public KeyedEntry(String key) {
        this.key = key;
    }
}
