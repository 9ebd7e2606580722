/*
 * Keeps the browser screen's tabs and its view in step. Opening, selecting, closing and loading
 * all go through switchToTab, which sends the old current tab to the background, records the new
 * one on tabsManager and has the view show it. Every change in the tab count is reported to
 * view.onTabCountChanged. A screen that is not incognito is never left without a tab: a fresh home
 * tab is opened before its close handler runs.
 */
package presenter;

import android.util.Log;

import app.web.BrowserTab;
import app.web.WebViewHandler;
import tabs.TabsManager;

import polaris.downloader.browser.activity.BrowserActivity;

/**
 * Opens, shows and closes the tabs of one browser screen and keeps the screen (view) in step:
 * the shown tab, the tab list, and the close handler once the last tab is gone.
 */
public final class BrowserPresenter {
    public static final String TAG = "BrowserPresenter";

    public final BrowserActivity view;
    public final TabsManager tabsManager;
    public final boolean isIncognito;
    /** Where failures reading an incoming intent are logged. */
    public final String logger = TAG;
    /** The last tab was opened for a link from another app; back closes it again. */
    public boolean openedFromIntent;

    public BrowserPresenter(BrowserActivity view, TabsManager tabsManager, boolean isIncognito) {
        this.view = view;
        this.tabsManager = tabsManager;
        this.isIncognito = isIncognito;
    }

    /**
     * Opens a tab on what initializer gives (null: the home page); show brings it to the front.
     */
    public final boolean newTab(WebViewHandler initializer, boolean show) {
        BrowserTab tab = tabsManager.newTab(view, initializer, isIncognito);
        // A tab opened while none is current is shown even when show is false, so currentTab is
        // never null after newTab.
        if (show || tabsManager.currentTab == null) {
            switchToTab(tab);
        } else {
            tab.setForeground(false);
        }
        view.onTabCountChanged(tabsManager.size());
        return true;
    }

    public final void selectTab(int position) {
        BrowserTab tab = tabsManager.getTabAtPosition(position);
        if (tab == null) {
            return;
        }
        switchToTab(tab);
        view.closeDrawers();
    }

    private void switchToTab(BrowserTab tab) {
        BrowserTab previous = tabsManager.currentTab;
        // The identity check stops a reselected current tab from being sent to the background.
        if (previous != null && previous != tab) {
            previous.setForeground(false);
        }
        tabsManager.currentTab = tab;
        tab.setForeground(true);
        view.showTab(tab);
    }

    /**
     * Closes the tab at position. Closing the last tab runs the screen's close handler (the main
     * screen goes to the background, incognito closes).
     */
    public final void deleteTab(int position) {
        BrowserTab tab = tabsManager.getTabAtPosition(position);
        if (tab == null) {
            return;
        }
        // isLast must be taken before the delete, because size drops afterwards.
        boolean isLast = tabsManager.size() == 1;
        if (isLast && !isIncognito && tabsManager.currentTab == tab && tab.getUrl().length() == 0) {
            // The home page of the only tab stays; closing it only leaves the screen.
            view.runCloseHandler();
            return;
        }
        view.removeTabView(tab);
        // The view's copy is removed first. deleteTab reports whether the current tab changed,
        // which decides below whether another tab has to be brought to the front.
        boolean currentChanged = tabsManager.deleteTab(position);
        if (tabsManager.size() == 0) {
            view.onTabCountChanged(0);
            if (isIncognito) {
                view.runCloseHandler();
            } else {
                // A screen that is not incognito gets a shown home tab before its close handler
                // runs, so it is not left with no tab; incognito closes with none.
                newTab(null, true);
                view.runCloseHandler();
            }
            return;
        }
        // A tab is switched to only when the manager picked a new current one, so closing a
        // background tab leaves the shown tab untouched.
        if (currentChanged && tabsManager.currentTab != null) {
            switchToTab(tabsManager.currentTab);
        }
        view.onTabCountChanged(tabsManager.size());
    }

    /**
     * Loads url in the shown tab, or in a new one when there is none.
     */
    public final void loadUrl(String url) {
        BrowserTab tab = tabsManager.currentTab;
        if (tab == null) {
            // The initializer carries the URL into the new tab, and newTab then shows that tab.
            newTab(new web.UrlInitializer(url), true);
            return;
        }
        tab.loadUrl(url);
        view.showTab(tab);
    }

    public final void shutdown() {
        // The count is logged before the manager shuts down, and afterwards the view is told there
        // are no tabs.
        Log.d(logger, "closing " + tabsManager.size() + " tabs");
        tabsManager.shutdown();
        view.onTabCountChanged(0);
    }
}
