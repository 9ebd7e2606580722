/*
 * Builds a new SearchEngine object on every call from the index stored in preference slot 16, and
 * reads slot 17 only when the custom engine is chosen.
 */
package search;

import app.res2.StringResources2;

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

/**
 * Gives the search engine chosen in the settings: slot 16 holds its index (0 custom, 1 to 11 the
 * presets, in the order of the settings list), slot 17 the custom query URL.
 */
public final class SearchEngineProvider {
    public final Preferences preferences;

    public SearchEngineProvider(Preferences preferences) {
        this.preferences = preferences;
    }

    public final SearchEngine provideSearchEngine() {
        // The delegate gives a boxed number, so casting to Number and taking intValue accepts any
        // numeric box the preference holds.
        int choice = ((Number) preferences.searchChoiceDelegate.getValue(preferences, Preferences.delegatedProperties[16])).intValue();
        switch (choice) {
            case 0:
                // The custom engine uses the bundled lightning.png asset as its icon and the saved
                // URL as its query prefix.
                return new CustomSearchEngine(StringResources2.search_engine_custom, "file:///android_asset/lightning.png",
                        (String) preferences.searchUrlDelegate.getValue(preferences, Preferences.delegatedProperties[17]));
            case 2:
                return new PresetSearchEngine2();
            case 3:
                return new PresetSearchEngine3();
            case 4:
                return new PresetSearchEngine4();
            case 5:
                return new PresetSearchEngine5();
            case 6:
                return new PresetSearchEngine6();
            case 7:
                return new PresetSearchEngine7();
            case 8:
                return new PresetSearchEngine8();
            case 9:
                return new PresetSearchEngine9();
            case 10:
                return new PresetSearchEngine10();
            case 11:
                return new PresetSearchEngine11();
            // Index 1 has no case of its own and lands here, as does any value outside 0 to 11; a
            // stored -1 or 12, for example, gives preset 1.
            default:
                return new PresetSearchEngine1();
        }
    }
}
