/*
 * Defines preset 10 with a null icon URL, a fixed query prefix ending at its search parameter, and
 * a title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 10 of the settings list. */
public final class PresetSearchEngine10 extends SearchEngine {
    public PresetSearchEngine10() {
        super(null, "https://search.yahoo.com/search?p=", StringResources2.search_engine_yahoo);
    }
}
