/*
 * An Rx Action that, when run, casts target to BrowserActivity and copies its accept-cookies
 * preference into the process-wide CookieManager.
 */
package dialogs;

import android.webkit.CookieManager;

import io.reactivex.functions.Action;

import kotlin.reflect.KProperty;

import polaris.downloader.browser.activity.BrowserActivity;

import preferences.Preferences;

/**
 * The browser's start task (createBrowserTask), kind 6: the incognito screen's. Like the main
 * screen's (ConsentInfoListener.run) it applies the cookie preference to the shared CookieManager;
 * the app has one cookie preference for both screens.
 */
public final class DialogTask implements Action {
    public final int kind;
    public final Object target;

    public DialogTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must be a BrowserActivity; any other object throws ClassCastException here.
        BrowserActivity activity = (BrowserActivity) target;
        Preferences preferences = activity.preferences;
        // Without loaded preferences the CookieManager setting is left unchanged.
        if (preferences != null) {
            // The delegated getValue takes the property descriptor at index 4 of
            // Preferences.delegatedProperties, together with the preferences object.
            KProperty property = Preferences.delegatedProperties[4];
            CookieManager.getInstance().setAcceptCookie((Boolean) preferences.acceptCookies.getValue(preferences, property));
        }
    }
}
