/*
 * Saves the text from an edit dialog as the custom search URL and shows it as the preference's
 * summary, returning Unit to the dialog.
 */
package app.browser.tasks;

import functions.Function1;

import kotlin.Unit;

import polaris.downloader.BrowserApp;
import polaris.downloader.settings.fragment.NewSettingsFragment;

import preferences.Preferences;

import searchengines.CustomSearchEngine;

import settingsactions.PreferenceHolder;

/**
 * Takes the text entered in an edit dialog. Kind 2: the custom search URL; it is stored (slot 17)
 * and shown as the search preference's summary.
 */
public final class DownloadItem implements Function1 {
    public final PreferenceHolder holder;
    public final NewSettingsFragment fragment;
    public final CustomSearchEngine engine;
    public final int kind;

    public DownloadItem(PreferenceHolder holder, NewSettingsFragment fragment, CustomSearchEngine engine, int kind) {
        this.holder = holder;
        this.fragment = fragment;
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object text) {
        // The dialog's value must be a String or null, or the cast throws.
        String searchUrl = (String) text;
        // Storing is skipped when there is no app instance or it has no preferences. The summary
        // update below runs either way.
        BrowserApp app = BrowserApp.instance;
        if (app != null) {
            Preferences prefs = app.userPreferences;
            if (prefs != null) {
                // Writes through the delegate of property 17, with prefs passed as the owner
                // object.
                prefs.searchUrlDelegate.setValue(prefs, Preferences.delegatedProperties[17], searchUrl);
            }
        }
        // Setting the summary right away shows the new value without rereading the preferences.
        holder.preference.setSummary(searchUrl);
        return Unit.INSTANCE;
    }
}
