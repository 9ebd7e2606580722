/*
 * Defines preset 6 with a null icon URL, a fixed prefix on a lite path ending at its search
 * parameter, and a title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 6 of the settings list. */
public final class PresetSearchEngine6 extends SearchEngine {
    public PresetSearchEngine6() {
        super(null, "https://lite.duckduckgo.com/lite/?q=", StringResources2.search_engine_duckduckgo_lite);
    }
}
