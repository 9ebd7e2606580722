/*
 * Handles bottom-navigation taps, with the constructor's mode choosing the branch. Modes 0 and 1
 * treat the activity as a FilesActivity; any other mode treats it as a BrowserActivity. Mode 0
 * only clears the downloads badge. Mode 1 switches pages of the files pager or goes back to
 * MainActivity. The default mode opens FilesActivity on the tab that matches the tapped item. Each
 * branch returns true, so the tapped item is shown as selected.
 */
package app.browser.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.reflect.KProperty;

import ads.AdHelper;
import analytics.Analytics;
import app.browser.tasks.BookmarksHistoryFragment;
import app.crypto.TaskCallback;
import app.res2.IdResources;
import app.ui.callbacks.ActivityTask;
import background.NetworkUtils;
import badge.TabBadgeView;
import preferences.Preferences;

import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.base.BaseActivity;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.browser.activity.FilesActivity;
import polaris.downloader.view.NoScrollViewPager;

public final class FilesMenuItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final BaseActivity activity;
    /**
     * Selects the branch in onNavigationItemSelected. The activity's runtime type must match it,
     * FilesActivity for 0 and 1 and BrowserActivity otherwise, or the cast throws
     * ClassCastException when it is reached.
     */
    public final int mode;

    public FilesMenuItemListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.activity = baseActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        ViewGroup.LayoutParams layoutParams;
        BaseActivity baseActivity2;
        int i = 2;
        BaseActivity baseActivity3 = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = FilesActivity.defaultValue;
                // A downloads tap writes false to the badge preference and hides the badge view if
                // there is one. The write is skipped when the app instance or its preferences are
                // null, and other items do nothing here.
                if (menuItem.getItemId() == IdResources.menu_download) {
                    BrowserApp browserApp = BrowserApp.instance;
                    if (browserApp != null) {
                        Preferences preferences = browserApp.preferences;
                        if (preferences != null) {
                            // The KProperty at index 62 is passed on because the delegate's
                            // setValue requires it.
                            KProperty property = Preferences.delegatedProperties[62];
                            Boolean value = Boolean.FALSE;
                            preferences.downloadBadgePref.setValue(preferences, property, value);
                        }
                    }
                    TabBadgeView badgeView = ((FilesActivity) baseActivity3).badgeView;
                    if (badgeView != null) {
                        badgeView.hide();
                    }
                }
                return true;
            case 1:
                int i3 = FilesActivity.defaultValue;
                int itemId = menuItem.getItemId();
                if (itemId == IdResources.menu_home) {
                    baseActivity2 = baseActivity3;
                    FilesActivity filesActivity = (FilesActivity) baseActivity2;
                    Intent intent = new Intent(baseActivity2, (Class<?>) MainActivity.class);
                    // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so a running MainActivity
                    // is brought forward instead of a new one being stacked.
                    intent.setFlags(131072);
                    filesActivity.startActivity(intent);
                    int i4 = MainActivity.initialState;
                    AdHelper.showToolbarAd(filesActivity);
                    filesActivity.overridePendingTransition(0, 0);
                } else {
                    baseActivity2 = baseActivity3;
                    // Downloads is page 1 of the pager built by FilesPagerAdapter, and passing
                    // false jumps there without a smooth scroll.
                    if (itemId == IdResources.menu_download) {
                        FilesActivity filesActivity2 = (FilesActivity) baseActivity2;
                        ((NoScrollViewPager) filesActivity2.findViewById(IdResources.viewpager)).setCurrentItem(1, false);
                        Analytics.getInstance().getClass();
                        Analytics.logEvent(null, "mainpage_downloads");
                        Analytics.getInstance().getClass();
                        Analytics.logEvent(null, "ad_toolbarclick_all_come_tabs");
                        Analytics.getInstance().getClass();
                        Analytics.logEvent(null, "ad_toolbarclick_all_come_downloads");
                        int i5 = MainActivity.initialState;
                        AdHelper.showToolbarAd(filesActivity2);
                        // After the page switch, an ActivityTask bound to this activity is queued
                        // through NetworkUtils.submit together with a TaskCallback.
                        NetworkUtils.submit(new ActivityTask(10, filesActivity2), new TaskCallback(0));
                    } else if (itemId == IdResources.menu_bookmark) {
                        FilesActivity filesActivity3 = (FilesActivity) baseActivity2;
                        ((NoScrollViewPager) filesActivity3.findViewById(IdResources.viewpager)).setCurrentItem(2, false);
                        BookmarksHistoryFragment bookmarksFragment = filesActivity3.bookmarksFragment;
                        View view;
                        ViewPager pager;
                        // The bookmark event is the default. It changes to history only when the
                        // bookmarks fragment, its root view and its inner pager all exist and that
                        // pager is on page 1.
                        String str = "mainpage_bookmark";
                        if (bookmarksFragment != null && (view = bookmarksFragment.rootView) != null
                                && (pager = (ViewPager) view.findViewById(IdResources.bookmarkViewPager)) != null
                                && pager.getCurrentItem() == 1) {
                            str = "mainpage_history";
                        }
                        Analytics.logEvent(null, str);
                        Analytics.getInstance().getClass();
                        Analytics.logEvent(null, "ad_toolbarclick_all_come_tabs");
                        Analytics.getInstance().getClass();
                        Analytics.logEvent(null, "ad_toolbarclick_all_come_bookmarks");
                        int i6 = MainActivity.initialState;
                        AdHelper.showToolbarAd(filesActivity3);
                    }
                }
                return true;
            default:
                layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                // The tab index starts at 2, so a bookmark tap keeps 2, downloads sets 1 and any
                // other item sets 0. The values 1 and 2 match the FilesActivity pager pages, and 0
                // means staying in the browser.
                int itemId2 = menuItem.getItemId();
                if (itemId2 == IdResources.menu_download) {
                    Analytics.logEvent(null, "home_downloads_click");
                    i = 1;
                } else if (itemId2 == IdResources.menu_bookmark) {
                    Analytics.logEvent(null, "home_bookmarks_click");
                } else {
                    i = 0;
                }
                // A nonzero tab opens FilesActivity. For example, a downloads tap with three
                // browser tabs open sends TAB_INDEX 1 and TABS_NUMB 3.
                if (i != 0) {
                    BrowserActivity browserActivity = (BrowserActivity) baseActivity3;
                    Intent intent2 = new Intent(browserActivity, (Class<?>) FilesActivity.class);
                    intent2.setFlags(131072);
                    intent2.putExtra("TAB_INDEX", i);
                    intent2.putExtra("TABS_NUMB", browserActivity.getTabManager().tabList.size());
                    // An exception while starting the activity is caught, and the tap still
                    // returns true.
                    try {
                        browserActivity.startActivity(intent2);
                        browserActivity.overridePendingTransition(0, 0);
                    } catch (Exception unused) {
                    }
                } else {
                    Analytics.logEvent(null, "home_web_click");
                }
                return true;
        }
    }
}
