/*
 * Defines preset 5 with a null icon URL, a fixed query prefix ending at its search parameter, and
 * a title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 5 of the settings list. */
public final class PresetSearchEngine5 extends SearchEngine {
    public PresetSearchEngine5() {
        super(null, "https://duckduckgo.com/?q=", StringResources2.search_engine_duckduckgo);
    }
}
