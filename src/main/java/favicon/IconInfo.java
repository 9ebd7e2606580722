/*
 * Holds the cache key of a page's favicon, a plain value set once at construction and read by the
 * icon cache.
 */
package favicon;

/**
 * The part of a page URL its favicon is kept under: the host. The icon file in the cache directory
 * is named after the key's hash.
 */
public final class IconInfo {
    public final String key;

    public IconInfo(String key) {
        this.key = key;
    }
}
