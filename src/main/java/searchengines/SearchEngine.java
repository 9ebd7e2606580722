/*
 * Holds a search engine's icon URL, query prefix and title resource in final fields set at
 * construction, and its subclasses pass only constant values.
 */
package searchengines;

/**
 * A search engine the user can choose in the settings: its icon, the query URL the search terms
 * are appended to, and the string resource of its title.
 */
public class SearchEngine {
    public final String iconUrl;
    public final String queryUrl;
    public final int titleRes;

    public SearchEngine(String iconUrl, String queryUrl, int titleRes) {
        this.iconUrl = iconUrl;
        this.queryUrl = queryUrl;
        this.titleRes = titleRes;
    }
}
