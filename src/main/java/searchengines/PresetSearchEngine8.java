/*
 * Defines preset 8 with a null icon URL, a fixed query prefix ending at its query parameter, and
 * its own title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 8 of the settings list. */
public final class PresetSearchEngine8 extends SearchEngine {
    public PresetSearchEngine8() {
        super(null, "https://www.startpage.com/do/search?query=", StringResources2.search_engine_startpage);
    }
}
