/*
 * code is a compile-time constant, so readers have 0 built in.
 */
package app.loaders;

/** The page loader's request code; SettingsCallback kind 14 reads it. */
public final class PageLoader {
    public static final int code = 0;

    private PageLoader() {
    }
}
