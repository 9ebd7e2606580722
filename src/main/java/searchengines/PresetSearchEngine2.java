/*
 * Defines preset 2 with a null icon URL, a fixed query prefix ending at its search parameter, and
 * a title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 2 of the settings list. */
public final class PresetSearchEngine2 extends SearchEngine {
    public PresetSearchEngine2() {
        super(null, "https://www.ask.com/web?q=", StringResources2.search_engine_ask);
    }
}
