/*
 * Adds a page to the speed-dial store from outside the home grid. The url is trimmed, loses one
 * trailing slash, and is checked against duplicates and the cell limit. It is then inserted just
 * before a trailing add cell. When the browser's home grid is showing, the grid takes the new
 * cell; otherwise a SpeedDialSaveTask saves it in the background.
 */
package dial;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.web.SpeedDialManager;

import history.HistoryDatabase;

import polaris.downloader.browser.activity.BrowserActivity;

import speeddial.Bookmark;
import speeddial.SpeedDialStore;

import tasks.SpeedDialSaveTask;

import work.BackgroundWork;

/**
 * Adds a page to the speed dial from outside the grid (history rows, the bookmark page, the custom
 * tab). Call on the main thread.
 */
public final class SpeedDialAdder {
    /** Most cells the grid takes, the add cell included. */
    public static final int MAX_DIALS = 9;

    public final Activity activity;

    public SpeedDialAdder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds url as a new cell ahead of the add cell and saves it; false (nothing added) for an empty
     * url, a url already in the grid, or a full grid.
     */
    public static boolean add(String url, String title) {
        // The trimmed check also rejects urls made only of spaces.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return false;
        }
        url = url.trim();
        // Only one slash is stripped, so "a.com/" and "a.com" are treated as the same dial when
        // checking for duplicates.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        SpeedDialStore store = SpeedDialManager.getInstance().store;
        // The limit counts the add cell too: with 9 entries, such as 8 dials plus the add cell,
        // the grid is full.
        if (store.contains(url) || store.dials.size() >= MAX_DIALS) {
            return false;
        }
        Bookmark bookmark = new Bookmark();
        bookmark.url = url;
        bookmark.title = TextUtils.isEmpty(title) ? url : title;
        bookmark.type = "site";
        bookmark.isPreset = false;
        // Example: with 4 entries whose last is the add cell, index becomes 3, so the page lands
        // before the add cell. With no add cell, it is appended.
        int index = store.dials.size();
        if (index > 0 && ((Bookmark) store.dials.get(index - 1)).isAddItem()) {
            index--;
        }
        store.dials.add(index, bookmark);
        BrowserActivity browser = BrowserActivity.current();
        if (browser != null && browser.homeView != null && browser.homeView.getGridViewCount() > 0) {
            // The shown grid takes the cell ahead of its add cell, fetches its icon and saves it.
            Intent intent = new Intent().putExtra("edit_pos", browser.homeView.getGridViewCount() - 1)
                    .putExtra("url", url).putExtra("title", bookmark.title);
            browser.homeView.addSpeedDialFromIntent(intent);
            return true;
        }
        // Saved off the main thread; the home grid is then reloaded from the store.
        BackgroundWork.execute(new SpeedDialSaveTask(15, HistoryDatabase.getInstance(), bookmark, true));
        return true;
    }
}
