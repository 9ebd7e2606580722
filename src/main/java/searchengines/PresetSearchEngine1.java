/*
 * Defines preset 1, which is also the fallback for any unknown choice, with no icon URL and a
 * fixed query prefix.
 */
package searchengines;

import app.res2.StringResources2;

/** Preset search engine 1 of the settings list. */
public final class PresetSearchEngine1 extends SearchEngine {
    public PresetSearchEngine1() {
        super(null, "https://www.google.com/search?q=", StringResources2.search_engine_google);
    }
}
