/*
 * Has one method, so a lambda can serve as a panel, as BrowserActivity.getHistoryView does.
 */
package panel;

/**
 * A bookmark list shown beside the browser; refresh() reads the bookmarks again (after one was
 * added, ResultHandler 12).
 */
public interface BookmarksPanel {
    void refresh();
}
