/*
 * Holds one WebViewHandler in a final field, so every read sees the same handler instance.
 */
package app.home;

import app.web.WebViewHandler;

/**
 * What a new tab starts on when it is given no address (CallableTask 9): defaultLoader, the home
 * page.
 */
public final class LoaderProvider {
    public final WebViewHandler defaultLoader;

    public LoaderProvider(WebViewHandler defaultLoader) {
        this.defaultLoader = defaultLoader;
    }
}
