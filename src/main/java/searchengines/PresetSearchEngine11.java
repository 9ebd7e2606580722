/*
 * Defines preset 11 with a null icon URL, a fixed query prefix ending at its search parameter, and
 * a title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 11 of the settings list. */
public final class PresetSearchEngine11 extends SearchEngine {
    public PresetSearchEngine11() {
        super(null, "https://yandex.com/search/?text=", StringResources2.search_engine_yandex);
    }
}
