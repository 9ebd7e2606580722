/*
 * Defines preset 7 with a null icon URL, a fixed query prefix ending at its query parameter, and
 * its own title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 7 of the settings list. */
public final class PresetSearchEngine7 extends SearchEngine {
    public PresetSearchEngine7() {
        super(null, "https://search.naver.com/search.naver?query=", StringResources2.search_engine_naver);
    }
}
