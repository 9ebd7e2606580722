/*
 * Defines preset 3 with a null icon URL, a fixed query prefix ending at its search parameter, and
 * a title resource.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 3 of the settings list. */
public final class PresetSearchEngine3 extends SearchEngine {
    public PresetSearchEngine3() {
        super(null, "https://www.baidu.com/s?wd=", StringResources2.search_engine_baidu);
    }
}
