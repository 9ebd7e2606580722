/*
 * Shared helpers for the bookmark tests. visit drives a tab's loadUrl and its chrome and sniffer
 * callbacks the way a page load would, then waits until the history table's visit total rises.
 * waitFor polls a condition while idling the main looper, failing after ten seconds. The other
 * methods read the history table directly from the BookmarkDataSource's database.
 */
package polaris.downloader.bookmarks;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.web.BrowserTab;
import di.AppComponent;
import history.BookmarkDataSource;
import polaris.downloader.browser.activity.BrowserActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a page visit fed through the tab's own WebView callbacks, and waits. */
final class Visits {
    private Visits() {
    }

    /**
     * The current tab loads url; the page reports its title and then that it finished. The next
     * page waits for this one's history write, as a reader's pace lets it finish.
     */
    static void visit(BrowserActivity activity, String url, String title) {
        // The visit total is read before loading, so the wait also sees a revisit that only raises
        // visited_cnt without adding a row.
        int visits = visitCount();
        BrowserTab tab = activity.tabsManager.currentTab;
        tab.loadUrl(url);
        tab.chromeClient.onReceivedTitle(tab.webView, title);
        tab.sniffer.onPageFinished(tab.webView, url);
        // The reader stays a while on each page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Incognito screens and blank or whitespace-only addresses write nothing, so waiting for
        // them would only end in the timeout.
        if (!activity.isIncognito() && !url.trim().isEmpty()) {
            waitFor(() -> visitCount() > visits);
        }
    }

    /** All visits counted in the history table. */
    static int visitCount() {
        // SQLite's TOTAL returns 0.0 on an empty table rather than null; the value is truncated to
        // an int.
        try (Cursor cursor = history().getDatabase().rawQuery("SELECT TOTAL(visited_cnt) FROM history", null)) {
            return cursor.moveToFirst() ? (int) cursor.getDouble(0) : 0;
        }
    }

    /** Idles the main looper until the condition holds (background work included), or fails. */
    static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds of real time. Sleeping 20 ms between checks gives background
        // threads time to run.
        long end = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** False also while a clearing closes the shared database under the check (it is opened again). */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (IllegalStateException closed) {
            // An IllegalStateException counts as "not yet", so waitFor keeps polling instead of
            // failing.
            return false;
        }
    }

    static BookmarkDataSource history() {
        // The provider's object is cast to BookmarkDataSource so that its database can be queried.
        return (BookmarkDataSource) com.android.billingclient.api.e0_2.k().bookmarkPresenterProvider.get();
    }

    /** The history table's urls, newest first. */
    static List<String> historyUrls() {
        List<String> urls = new ArrayList<>();
        // Rows with the same time are ordered by id descending, so the later insert comes first.
        try (Cursor cursor = history().getDatabase().query("history", new String[]{"url"}, null, null, null, null, "time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(0));
            }
        }
        return urls;
    }

    static AppComponent component() {
        return com.android.billingclient.api.e0_2.k();
    }
}
