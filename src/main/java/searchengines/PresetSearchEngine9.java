/*
 * Defines preset 9 with a null icon URL and a query prefix that fixes a mobile segment parameter
 * before the query parameter.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 9 of the settings list. */
public final class PresetSearchEngine9 extends SearchEngine {
    public PresetSearchEngine9() {
        super(null, "https://www.startpage.com/do/search?segment=startpage.mobile&query=", StringResources2.search_engine_startpage_mobile);
    }
}
