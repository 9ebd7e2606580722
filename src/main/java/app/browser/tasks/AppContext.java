/*
 * Holds the bookmark model together with an in-memory list of the URLs bookmarked while the app
 * runs.
 */
package app.browser.tasks;

import java.util.ArrayList;

import app.bookmarkstore.BookmarkModel;

/**
 * The browser's bookmark state for its address-bar suggestions: the bookmark model they search
 * (CallableTask 0 reads every bookmark from it) and the addresses bookmarked while the browser runs
 * (ResultHandler 12 reports each one that was added).
 */
public final class AppContext {
    public final BookmarkModel bookmarkModel;
    /**
     * Grows by one on each onBookmarkAdded call, duplicates included. Nothing here clears it.
     */
    public final ArrayList<String> addedUrls = new ArrayList<>();

    public AppContext(BookmarkModel bookmarkModel) {
        this.bookmarkModel = bookmarkModel;
    }

    public final void onBookmarkAdded(String url) {
        addedUrls.add(url);
    }
}
