/*
 * Tracks browser tabs in an ordered list with a current-tab pointer, and creates, switches and
 * closes them by list position. Positions outside the list are ignored rather than thrown on:
 * lookups give null and closes give false. readSavedTabs turns the saved parcel file into one
 * WebView initializer per saved tab and deletes the file afterwards.
 */
package tabs;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;

import app.util2.UrlUtils;
import app.web.BrowserTab;
import app.web.WebViewCommand;
import app.web.WebViewHandler;
import web.UrlInitializer;

import polaris.downloader.browser.activity.BrowserActivity;

/**
 * The open tabs of one browser screen, in order, and which one is shown. The tab states are saved
 * to SAVED_TABS.parcel in the files directory (on the scheduler) and read back at the next start.
 */
public final class TabsManager {
    public static final String SAVED_TABS_FILE = "SAVED_TABS.parcel";

    public final ArrayList<BrowserTab> tabList = new ArrayList<>();
    /**
     * This is null after shutdown or once the last tab is closed, and currentIndex then returns
     * -1.
     */
    public BrowserTab currentTab;
    /** Where the tab states are saved. */
    public final Application storage;
    /** The disk scheduler the save runs on. */
    public final Scheduler scheduler;

    public TabsManager(Application storage, Scheduler scheduler) {
        this.storage = storage;
        this.scheduler = scheduler;
    }

    public final int size() {
        return tabList.size();
    }

    public final int lastIndex() {
        return tabList.size() - 1;
    }

    public final int currentIndex() {
        return tabList.indexOf(currentTab);
    }

    public final int indexOfTab(BrowserTab tab) {
        return tabList.indexOf(tab);
    }

    public final BrowserTab getTabAtPosition(int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing.
        return position >= 0 && position < tabList.size() ? tabList.get(position) : null;
    }

    public final BrowserTab newTab(BrowserActivity activity, WebViewHandler initializer, boolean isIncognito) {
        BrowserTab tab = new BrowserTab(activity, initializer, isIncognito);
        // New tabs go at the end and do not become the current tab here.
        tabList.add(tab);
        return tab;
    }

    /**
     * Closes the tab at position; the shown tab moves to its neighbour if it was the one closed.
     * Returns whether the shown tab changed.
     */
    public final boolean deleteTab(int position) {
        BrowserTab tab = getTabAtPosition(position);
        if (tab == null) {
            return false;
        }
        boolean wasCurrent = tab == currentTab;
        tabList.remove(position);
        if (wasCurrent) {
            // With tabs A, B, C and B current, closing 1 leaves A, C and min(1, 1) picks C; with C
            // current, closing 2 picks min(2, 1), which is B.
            currentTab = tabList.isEmpty() ? null : tabList.get(Math.min(position, tabList.size() - 1));
        }
        // The tab is destroyed only after it has left the list and the pointer has moved.
        tab.destroy();
        return wasCurrent;
    }

    public final BrowserTab switchToTab(int position) {
        BrowserTab tab = getTabAtPosition(position);
        if (tab != null) {
            // An invalid position leaves the current tab unchanged and returns null.
            currentTab = tab;
        }
        return tab;
    }

    /**
     * The URL a web-search intent asks for: its query as typed in the address bar.
     */
    public final String getSearchQuery(Intent intent) {
        String query = intent.getStringExtra(SearchManager.QUERY);
        String searchUrl = BrowserActivity.getSearchEngineUrl();
        return UrlUtils.smartUrlFilter(query, searchUrl);
    }

    /**
     * The tabs saved at the last pause: each "WEBVIEW_i" bundle gives a tab, its WebView state or,
     * for a blank tab, the URL under URL_KEY. The file is removed once read.
     */
    public final List<WebViewHandler> readSavedTabs() {
        ArrayList<WebViewHandler> result = new ArrayList<>();
        File file = new File(storage.getFilesDir(), SAVED_TABS_FILE);
        if (!file.exists()) {
            return result;
        }
        Bundle bundle = null;
        Parcel parcel = Parcel.obtain();
        try (FileInputStream input = new FileInputStream(file)) {
            // The whole file is read into one array sized by its length, and the loop repeats
            // because read may return fewer bytes than asked for.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = input.read(bytes, read, bytes.length - read);
                // End of stream stops the loop early, and only the bytes actually read are
                // unmarshalled.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            parcel.unmarshall(bytes, 0, read);
            // unmarshall leaves the position at the end of the data, so it is reset before the
            // bundle is read.
            parcel.setDataPosition(0);
            bundle = parcel.readBundle(getClass().getClassLoader());
        } catch (IOException | RuntimeException e) {
            // A corrupt or unreadable file is logged and treated as having no saved tabs.
            Log.e("TabsManager", "Unable to read saved tabs", e);
        } finally {
            parcel.recycle();
            // Because the delete is in finally, the file is read at most once, even when parsing
            // failed.
            file.delete();
        }
        if (bundle == null) {
            return result;
        }
        // Keys are read from WEBVIEW_0 upward and reading stops at the first missing index, so a
        // gap hides any later tabs.
        for (int i = 0; bundle.containsKey("WEBVIEW_" + i); i++) {
            Bundle state = bundle.getBundle("WEBVIEW_" + i);
            if (state == null) {
                continue;
            }
            String url = state.getString("URL_KEY");
            if (url != null) {
                // An empty URL adds a null entry, so callers must allow nulls in the list.
                result.add(url.length() > 0 ? new UrlInitializer(url) : null);
            } else {
                result.add(new WebViewCommand(state));
            }
        }
        return result;
    }

    /**
     * Closes every tab.
     */
    public final void shutdown() {
        for (BrowserTab tab : tabList) {
            tab.destroy();
        }
        tabList.clear();
        currentTab = null;
    }
}
