/*
 * Defines preset 4 with a null icon URL, a fixed query prefix ending at its search parameter, and
 * a title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 4 of the settings list. */
public final class PresetSearchEngine4 extends SearchEngine {
    public PresetSearchEngine4() {
        super(null, "https://www.bing.com/search?q=", StringResources2.search_engine_bing);
    }
}
