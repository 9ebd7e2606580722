/*
 * Wraps a user-supplied query URL as a SearchEngine, and its constructor only reorders its
 * arguments for the superclass.
 */
package searchengines;

/**
 * The engine whose query URL the user typed in (choice 0, URL in the search_url preference).
 */
public final class CustomSearchEngine extends SearchEngine {
    public CustomSearchEngine(int titleRes, String iconUrl, String queryUrl) {
        super(iconUrl, queryUrl, titleRes);
    }
}
