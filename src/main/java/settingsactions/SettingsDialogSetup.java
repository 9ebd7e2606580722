/*
 * Fills an AlertDialog.Builder for one of two single-choice settings dialogs, chosen by index.
 * Index 0 lists search engines: a custom engine carrying the stored search URL, then eleven
 * presets. Its clicks are wired to SettingsDialogClickListener. Any other index offers download
 * counts 1 to 6 and wires clicks to DialogChoiceClickListener. Both read the current preference to
 * preselect a row and add an OK button with no listener, which only closes the dialog because each
 * click already saves the choice.
 */
package settingsactions;

import androidx.appcompat.app.AlertDialog;

import functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.res2.StringResources2;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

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

public final class SettingsDialogSetup implements Function2 {
    public final int index;
    public final PreferenceHolder callback;
    public final NewSettingsFragment fragment;


    public SettingsDialogSetup(NewSettingsFragment fragment, PreferenceHolder callback, int index) {
        this.index = index;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object dialogBuilder, Object activity) {
        Unit unit = Unit.INSTANCE;
        PreferenceHolder holder = callback;
        NewSettingsFragment settingsFragment = fragment;
        AlertDialog.Builder builder;
        switch (index) {
            case 0: {
                builder = (AlertDialog.Builder) dialogBuilder;

                builder.setTitle(settingsFragment.getResources().getString(StringResources2.title_search_engine));

                BrowserApp instance = BrowserApp.instance;
                String engine = null;
                if (instance != null) {
                    Preferences prefs = instance.userPreferences;
                    if (prefs != null) {
                        // The custom engine needs the stored URL; without preferences, engine
                        // stays null and requireNonNull throws before any item is added.
                        engine = (String) prefs.searchUrlDelegate.getValue(prefs, Preferences.delegatedProperties[17]);
                    }
                }
                Objects.requireNonNull(engine);
                int custom = StringResources2.search_engine_custom;
                // This order defines the stored index: position i here is the value
                // SettingsDialogClickListener saves for that engine, custom at 0 and
                // PresetSearchEngine1 to 11 at 1 to 11.
                List engines = CollectionsKt.listOf(new SearchEngine[]{new CustomSearchEngine(custom,
                        "file:///android_asset/lightning.png", engine), new PresetSearchEngine1(),
                        new PresetSearchEngine2(), new PresetSearchEngine3(), new PresetSearchEngine4(),
                        new PresetSearchEngine5(), new PresetSearchEngine6(), new PresetSearchEngine7(),
                        new PresetSearchEngine8(), new PresetSearchEngine9(), new PresetSearchEngine10(),
                        new PresetSearchEngine11()});


                Iterable engineIterable = engines;
                // Capacity is the list size, 12 here, with 10 used only for iterables whose size
                // is unknown.
                int capacity = CollectionsKt.collectionSizeOrDefault(engineIterable, 10);
                ArrayList names = new ArrayList(capacity);
                Iterator iterator = engineIterable.iterator();

                while (iterator.hasNext()) {
                    SearchEngine item = (SearchEngine) iterator.next();
                    names.add(settingsFragment.getString(item.titleRes));
                }

                // Titles are resolved in the same order as the engines, so row i in the dialog is
                // engine i.
                CharSequence[] engineNames = (CharSequence[]) names.toArray(new CharSequence[0]);
                instance = BrowserApp.instance;
                Integer selectedIndex = null;
                if (instance != null) {
                    Preferences prefs = instance.userPreferences;
                    if (prefs != null) {
                        // The stored engine index is used directly as the checked row, which only
                        // matches while the list order above stays the same.
                        selectedIndex = ((Number) prefs.searchChoiceDelegate.getValue(prefs,
                                Preferences.delegatedProperties[16])).intValue();
                    }
                }

                // Without preferences, no items or click listener are set, and the dialog shows
                // only its title and the OK button.
                if (selectedIndex != null) {
                    SettingsDialogClickListener settingsDialog =
                            new SettingsDialogClickListener(engines, settingsFragment, holder, 0);
                    builder.setSingleChoiceItems(engineNames, selectedIndex, settingsDialog);
                }
                builder.setPositiveButton(StringResources2.action_ok, null);

                return unit;
            }
            default: {
                builder = (AlertDialog.Builder) dialogBuilder;

                builder.setTitle(settingsFragment.getResources().getString(StringResources2.download_task_count));
                String[] maxTaskStrings = new String[]{"1", "2", "3", "4", "5", "6"};

                BrowserApp prefInstance = BrowserApp.instance;
                Integer preSet = null;
                if (prefInstance != null) {
                    Preferences prefs = prefInstance.userPreferences;
                    if (prefs != null) {
                        // The stored count is one-based and the rows are zero-based, so a count of
                        // 4 checks the row labelled "4" at position 3.
                        preSet = prefs.getDownloadTaskCount() - 1;
                    }
                }

                if (preSet != null) {
                    // Kind 0 makes DialogChoiceClickListener treat the holder as the preference
                    // whose summary shows the new count.
                    DialogChoiceClickListener choiceListener = new DialogChoiceClickListener(0, holder);
                    builder.setSingleChoiceItems((CharSequence[]) maxTaskStrings, preSet, choiceListener);
                }
                builder.setPositiveButton(StringResources2.action_ok, null);

                return unit;
            }
        }
    }
}
