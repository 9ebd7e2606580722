/*
 * Runnable chosen by kind. Only kind 10 with a FilesActivity target does anything: it turns off
 * the downloads badge preference.
 */
package app.ui.callbacks;

import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.FilesActivity;
import preferences.Preferences;

/**
 * Work that a screen hands to NetworkUtils.submit, picked by kind. Kind 10: the downloads page of
 * FilesActivity was opened, so the downloads badge is cleared (preference slot 62), as FilesActivity
 * does when it opens on that page.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind or target makes run do nothing.
        if (kind == 10 && target instanceof FilesActivity) {
            Preferences prefs = BrowserApp.instance.preferences;
            // The delegate needs its owning Preferences and its property entry, so index 62 must
            // keep pointing at the badge property.
            prefs.downloadBadgePref.setValue(prefs, Preferences.delegatedProperties[62], false);
        }
    }
}
