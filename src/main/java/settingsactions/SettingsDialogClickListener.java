/*
 * Handles a click in one of two dialogs, chosen by kind. For kind 0, the search engine picker, the
 * clicked engine is mapped to its stored index and saved. Then either a text dialog opens to edit
 * the custom engine's URL, or the preference summary is set to the preset's title. Any other kind
 * loads a URL into a WebView with extra headers. The three Object fields change meaning with kind;
 * for kind 0 they must be the engine list, the settings fragment and the PreferenceHolder, in the
 * order SettingsDialogSetup passes them.
 */
package settingsactions;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;

import app.browser.tasks.DownloadItem;

import app.dialogs.DialogHelper;

import app.res2.StringResources2;

import web.UrlInitializer;

import java.util.List;
import java.util.Objects;

import java.util.Map;

import polaris.downloader.BrowserApp;
import polaris.downloader.settings.fragment.NewSettingsFragment;

import preferences.Preferences;

import searchengines.CustomSearchEngine;
import searchengines.PresetSearchEngine1;
import searchengines.PresetSearchEngine10;
import searchengines.PresetSearchEngine11;
import searchengines.PresetSearchEngine2;
import searchengines.PresetSearchEngine3;
import searchengines.PresetSearchEngine4;
import searchengines.PresetSearchEngine5;
import searchengines.PresetSearchEngine6;
import searchengines.PresetSearchEngine7;
import searchengines.PresetSearchEngine8;
import searchengines.PresetSearchEngine9;
import searchengines.SearchEngine;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object target;
    public final Object extra;


    public SettingsDialogClickListener(Object data, Object target, Object extra, int kind) {
        this.kind = kind;
        this.data = data;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object extraData = extra;
        Object targetData = target;
        Object listData = data;

        String summary;
        SearchEngine searchEngine;
        switch (kind) {
            case 0: {
                // which is the clicked row, and it indexes the same list the dialog titles were
                // built from, so rows and engines line up.
                searchEngine = (SearchEngine) ((List) listData).get(which);
                NewSettingsFragment settingsFragment = (NewSettingsFragment) targetData;
                String searchUrl = null;

                boolean isCustom = searchEngine instanceof CustomSearchEngine;
                // Position of the engine as stored in the preferences
                int engineIndex;
                // The index follows the list order in SettingsDialogSetup, with custom at 0 and
                // presets at 1 to 11. Clicking the fourth row, a PresetSearchEngine3, stores 3,
                // and that number is what the dialog preselects next time.
                if (isCustom) {
                    engineIndex = 0;
                } else if (searchEngine instanceof PresetSearchEngine1) {
                    engineIndex = 1;
                } else if (searchEngine instanceof PresetSearchEngine2) {
                    engineIndex = 2;
                } else if (searchEngine instanceof PresetSearchEngine3) {
                    engineIndex = 3;
                } else if (searchEngine instanceof PresetSearchEngine4) {
                    engineIndex = 4;
                } else if (searchEngine instanceof PresetSearchEngine5) {
                    engineIndex = 5;
                } else if (searchEngine instanceof PresetSearchEngine6) {
                    engineIndex = 6;
                } else if (searchEngine instanceof PresetSearchEngine7) {
                    engineIndex = 7;
                } else if (searchEngine instanceof PresetSearchEngine8) {
                    engineIndex = 8;
                } else if (searchEngine instanceof PresetSearchEngine9) {
                    engineIndex = 9;
                } else if (searchEngine instanceof PresetSearchEngine10) {
                    engineIndex = 10;
                } else {
                    if (!(searchEngine instanceof PresetSearchEngine11)) {
                        // A SearchEngine of any other subtype has no stored index, so the click
                        // aborts with this exception.
                        throw new UnsupportedOperationException("Unknown search engine provided: " + searchEngine.getClass());
                    }

                    engineIndex = 11;
                }

                BrowserApp instance = BrowserApp.instance;
                if (instance != null) {
                    Preferences prefs = instance.userPreferences;
                    if (prefs != null) {
                        Integer boxedIndex = engineIndex;
                        // When the app instance or its preferences are absent, nothing is stored,
                        // yet the summary below is still updated.
                        prefs.searchChoiceDelegate.setValue(prefs, Preferences.delegatedProperties[16], boxedIndex);
                    }
                }

                PreferenceHolder holder = (PreferenceHolder) extraData;
                if (isCustom) {
                    CustomSearchEngine customEngine = (CustomSearchEngine) searchEngine;
                    Activity activity = settingsFragment.getActivity();

                    if (activity != null) {
                        int customTitle = StringResources2.search_engine_custom;
                        BrowserApp app = BrowserApp.instance;
                        if (app != null) {
                            Preferences prefs = app.userPreferences;
                            if (prefs != null) {
                                // The edit dialog starts from the currently stored search URL, or
                                // from null when the preferences are unavailable.
                                searchUrl = (String) prefs.searchUrlDelegate.getValue(prefs,
                                        Preferences.delegatedProperties[17]);
                            }
                        }
                        // The summary is not touched on this path. The DownloadItem holding the
                        // holder, fragment and custom engine is passed to the dialog as its
                        // action.
                        DialogHelper.showEditTextDialog(
                                activity, customTitle, customTitle, searchUrl, StringResources2.action_ok,
                                new DownloadItem(
                                        holder,
                                        settingsFragment,
                                        customEngine, 2));
                    }
                } else {

                    if (isCustom) {
                        summary = searchEngine.queryUrl;
                    } else {
                        // Presets show their localized title as the summary; requireNonNull turns
                        // a null string into an immediate NullPointerException.
                        summary = settingsFragment.getString(searchEngine.titleRes);
                        Objects.requireNonNull(summary);
                    }

                    holder.preference.setSummary(summary);
                }

                return;
            }
            default: {
                // The default kind expects a UrlInitializer, a WebView and a header map, and the
                // page is requested with those headers added.
                UrlInitializer event = (UrlInitializer) listData;
                String url = event.url;
                WebView webView = (WebView) targetData;
                Map<String, String> headers = (Map<String, String>) extraData;
                webView.loadUrl(url, headers);
                return;
            }
        }
    }
}
