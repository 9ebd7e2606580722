/*
 * Hosts a view pager of download and bookmark pages tied to a bottom navigation bar. onCreate
 * reads the page, bookmark sub-page and tab count from the intent. It draws the tab count into a
 * bitmap used as the home item's icon, then installs the pager adapter and selects the requested
 * page. It logs analytics for that page and shows a toolbar ad. onNewIntent redraws the tab-count
 * icon. onResume shows or hides a red badge on the second navigation item from the download-badge
 * preference. onBackPressed steps out of a bookmark folder before finishing.
 */
package polaris.downloader.browser.activity;

import app.browser.listeners.FilesMenuItemListener;
import app.browser.listeners.FilesPagerAdapter;
import app.browser.tasks.BookmarksHistoryFragment;
import bookmarks.BookmarkListFragment;
import app.res2.ColorIds;
import app.res2.IdResources;
import app.res2.LayoutResources;

import ads.AdHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.billingclient.api.e0_2;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;

import analytics.Analytics;

import app.util2.HexCodec;
import app.util2.NetworkUtils;
import utils.ThemeUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import polaris.downloader.BrowserApp;
import polaris.downloader.base.BaseActivity;
import polaris.downloader.download.DownloadingFragment;
import polaris.downloader.view.BottomNavigationViewEx;
import polaris.downloader.view.NoScrollViewPager;

import preferences.Preferences;

import badge.TabBadgeView;

import handlers.ActivityCallback;

@SuppressLint({"RestrictedApi"})
public final class FilesActivity extends BaseActivity {
    public static final int defaultValue = 0;
    // Created in onCreate and attached to tabItemView in onResume only while the download-badge
    // preference is true.
    public TabBadgeView badgeView;
    public BookmarksHistoryFragment bookmarksFragment;
    // The second bottom-navigation item (index 1), which carries the download badge.
    public BottomNavigationItemView tabItemView;
    public DownloadingFragment downloadsFragment;
    // Its icon is replaced with a bitmap showing tabCount, both in onCreate and onNewIntent.
    public MenuItem homeMenuItem;
    // Number drawn into the home icon, taken from the TABS_NUMB extra, with 1 when the extra is
    // absent.
    public int tabCount = 1;

    @Override
    public final void onBackPressed() {
        // The current pager page picks the back action. Pages 0 and 1 both go to the downloads
        // fragment's finishActivity, page 2 goes to the bookmark logic, and any other page uses
        // the default back behaviour.
        if (((NoScrollViewPager) findViewById(IdResources.viewpager)).getCurrentItem() == 0) {
            DownloadingFragment downloadingFragment = this.downloadsFragment;
            if (downloadingFragment != null) {
                downloadingFragment.finishActivity();
            }
        } else if (((NoScrollViewPager) findViewById(IdResources.viewpager)).getCurrentItem() == 1) {
            DownloadingFragment downloadingFragment2 = this.downloadsFragment;
            if (downloadingFragment2 != null) {
                downloadingFragment2.finishActivity();
            }
        } else if (((NoScrollViewPager) findViewById(IdResources.viewpager)).getCurrentItem() == 2) {
            // Any exception in the bookmark handling is caught, and back then does nothing.
            try {
                BookmarksHistoryFragment bookmarksFragment2 = this.bookmarksFragment;
                if (bookmarksFragment2 != null) {
                    // With no root view yet, the pager check is skipped and the activity is
                    // finished below.
                    if (bookmarksFragment2.rootView != null) {
                        View view = bookmarksFragment2.rootView;
                        ViewPager viewPager = view != null ? (ViewPager) view.findViewById(IdResources.bookmarkViewPager) : null;
                        // Going back to the root folder only applies to the first bookmark
                        // sub-page; any other sub-page, or a missing pager, finishes the activity.
                        if (viewPager != null && viewPager.getCurrentItem() == 0) {
                            BookmarkListFragment bookmarkListFragment = bookmarksFragment2.bookmarksFragment;
                            if (bookmarkListFragment != null) {
                                // At the root: leave; in a folder, show the root first.
                                if (bookmarkListFragment.folderState.currentFolder == null) {
                                    Activity activity = bookmarkListFragment.getActivity();
                                    if (activity != null) {
                                        activity.finish();
                                        return;
                                    }
                                    return;
                                }
                                // The root list scrolls back to where the folder was opened and
                                // the activity stays open.
                                bookmarkListFragment.updateSelection(null, true);
                                View view2 = bookmarkListFragment.listRoot;
                                if (view2 != null) {
                                    RecyclerView recyclerView = (RecyclerView) view2.findViewById(IdResources.list_view);
                                    if (recyclerView != null) {
                                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                        if (layoutManager != null) {
                                            layoutManager.scrollToPosition(bookmarkListFragment.scrollPosition);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                    // Reached when the fragment has no root view, the bookmark pager is missing,
                    // or the pager is not on sub-page 0.
                    Activity activity2 = bookmarksFragment2.getActivity();
                    if (activity2 != null) {
                        activity2.finish();
                    }
                }
            } catch (Exception ex) {
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String path;
        super.onCreate(bundle);
        // If the content root exists at this point, configureSystemBars sets its insets listener.
        // The same window setup is repeated after setContentView, and a view holds one such
        // listener, so the ActivityCallback set below replaces it.
        configureSystemBars();
        e0_2.o(this);
        // Defaults for a missing intent: the page at index 1 and bookmark sub-page 0.
        int tabIndex = 1;
        int subIndex2 = 0;
        if (getIntent() != null) {
            int tabIndexValue = getIntent().getIntExtra("TAB_INDEX", 1);
            int subIndexValue = getIntent().getIntExtra("SUB_INDEX", 0);
            // The value 1 marks a start from the downloading notification; only then is the click
            // event logged.
            if (getIntent().getIntExtra("DOWNLOADING_CLICK", 0) == 1) {
                Analytics.logEvent(null, "notification_downloading_click");
            }
            tabCount = getIntent().getIntExtra("TABS_NUMB", 1);
            tabIndex = tabIndexValue;
            subIndex2 = subIndexValue;
        }
        setContentView(LayoutResources.activity_files);

        Window window = getWindow();
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        View rootView = findViewById(IdResources.content);
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new ActivityCallback(this));
        }

        this.downloadsFragment = new DownloadingFragment();
        this.bookmarksFragment = new BookmarksHistoryFragment();

        this.homeMenuItem = ((BottomNavigationViewEx) findViewById(IdResources.bottom_nav_view)).getMenu().findItem(IdResources.menu_home);
        // Draws tabCount into a 25 by 25 dp bitmap tinted with the theme colour; onNewIntent draws
        // the same bitmap with the tab_un_select colour instead.
        Bitmap createTabIcon = NetworkUtils.createBadgeBitmap(
                tabCount,
                HexCodec.dpToPx(25.0f),
                HexCodec.dpToPx(25.0f),
                ThemeUtils.getTintColor(this, false),
                HexCodec.dpToPx(1.5f)
        );
        BitmapDrawable drawable = new BitmapDrawable(createTabIcon);
        if (homeMenuItem != null) {
            homeMenuItem.setIcon(drawable);
        }
        this.badgeView = new TabBadgeView(this);
        // Index 1 of the navigation items; the download badge is attached to this view in
        // onResume.
        this.tabItemView = ((BottomNavigationViewEx) findViewById(IdResources.bottom_nav_view)).getBottomNavigationItemViews()[1];
        ((BottomNavigationViewEx) findViewById(IdResources.bottom_nav_view)).setOnNavigationItemSelectedListener(new FilesMenuItemListener(this, 0));

        ((NoScrollViewPager) findViewById(IdResources.viewpager)).setNoScroll(false);
        NoScrollViewPager noScrollViewPager = (NoScrollViewPager) findViewById(IdResources.viewpager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        noScrollViewPager.setAdapter(new FilesPagerAdapter(this, supportFragmentManager));

        ((NoScrollViewPager) findViewById(IdResources.viewpager)).setCurrentItem(tabIndex, false);
        ((NoScrollViewPager) findViewById(IdResources.viewpager)).setOffscreenPageLimit(3);

        BottomNavigationViewEx bottomNavigationViewEx = (BottomNavigationViewEx) findViewById(IdResources.bottom_nav_view);
        // TAB_INDEX must be a valid menu position, since getItem throws for an index outside the
        // menu. This selection happens while the first FilesMenuItemListener is installed, and the
        // listener set on the next line replaces it afterwards.
        bottomNavigationViewEx.setSelectedItemId(bottomNavigationViewEx.getMenu().getItem(tabIndex).getItemId());
        ((BottomNavigationViewEx) findViewById(IdResources.bottom_nav_view)).setOnNavigationItemSelectedListener(new FilesMenuItemListener(this, 1));

        int selectedTab = tabIndex;
        // Only tabs 1 and 2 log page events and reach the toolbar ad; tab 0 or any other index
        // returns here once setup is done.
        if (selectedTab != 1) {
            if (selectedTab != 2) {
                return;
            }
            BookmarksHistoryFragment bookmarksFragment2 = this.bookmarksFragment;
            if (bookmarksFragment2 != null) {
                // Pager not created yet: remember the page for later.
                if ((bookmarksFragment2.rootView != null ? (ViewPager) bookmarksFragment2.rootView.findViewById(IdResources.bookmarkViewPager) : null) == null) {
                    bookmarksFragment2.pendingSubIndex = subIndex2;
                } else {
                    View view = bookmarksFragment2.rootView;
                    ViewPager viewPager = view != null ? (ViewPager) view.findViewById(IdResources.bookmarkViewPager) : null;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(subIndex2, true);
                    }
                }
            }
            // The event defaults to the bookmark page and switches to history only when the
            // bookmark pager already exists and shows sub-page 1. With no pager yet, a SUB_INDEX
            // of 1 is stored as pending but still logs mainpage_bookmark.
            path = "mainpage_bookmark";
            BookmarksHistoryFragment bookmarksFragment3 = this.bookmarksFragment;
            if (bookmarksFragment3 != null) {
                if (bookmarksFragment3.rootView != null) {
                    View view2 = bookmarksFragment3.rootView;
                    ViewPager viewPager2 = view2 != null ? (ViewPager) view2.findViewById(IdResources.bookmarkViewPager) : null;
                    if (viewPager2 != null && viewPager2.getCurrentItem() == 1) {
                        path = "mainpage_history";
                    }
                }
            }
            Analytics.logEvent(null, path);
            Analytics.getInstance().getClass();
            Analytics.logEvent(null, "ad_toolbarclick_all_come_tabs");
            Analytics.getInstance().getClass();
            Analytics.logEvent(null, "ad_toolbarclick_all_come_bookmarks");
        } else {
            Analytics.getInstance().getClass();
            Analytics.logEvent(null, "mainpage_downloads");
            // The downloads page is seen, so its badge is cleared.
            Preferences prefs = BrowserApp.instance.preferences;
            // Writes false to the same delegated preference that onResume reads, so the badge is
            // hidden from the next resume on.
            prefs.downloadBadgePref.setValue(prefs, Preferences.delegatedProperties[62], false);
            Analytics.getInstance().getClass();
            Analytics.logEvent(null, "ad_toolbarclick_all_come_tabs");
            Analytics.getInstance().getClass();
            Analytics.logEvent(null, "ad_toolbarclick_all_come_downloads");
        }
        // Reached only for tabs 1 and 2.
        AdHelper.showToolbarAd(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A null intent, a null app context or a missing homeMenuItem throws here; it is
            // caught, and the old icon stays.
            Intrinsics.checkNotNull(intent);
            // Only the tab count is refreshed; TAB_INDEX and SUB_INDEX in a new intent are not
            // read, so the shown page does not change.
            this.tabCount = intent.getIntExtra("TABS_NUMB", 1);
            Context appContext = BrowserApp.appContext;
            Intrinsics.checkNotNull(appContext);
            Bitmap createTabIcon = NetworkUtils.createBadgeBitmap(
                    this.tabCount,
                    HexCodec.dpToPx(25.0f),
                    HexCodec.dpToPx(25.0f),
                    ContextCompat.getColor(appContext, ColorIds.tab_un_select),
                    HexCodec.dpToPx(1.5f)
            );
            BitmapDrawable drawable = new BitmapDrawable(createTabIcon);
            MenuItem menuItem = this.homeMenuItem;
            Intrinsics.checkNotNull(menuItem);
            menuItem.setIcon(drawable);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BrowserApp browserApp = BrowserApp.mInstance;
        if (browserApp != null) {
            Preferences prefs = browserApp.preferences;
            if (prefs != null) {
                KProperty key = Preferences.delegatedProperties[62];
                // The same preference that onCreate sets to false when opening on tab 1.
                boolean value = (Boolean) prefs.downloadBadgePref.getValue(prefs, key);
                if (value) {
                    TabBadgeView tabBadgeView = this.badgeView;
                    if (tabBadgeView != null) {
                        tabBadgeView.attach(this.tabItemView);
                        Context context = BrowserApp.appContext;
                        boolean shiftingMode = BottomNavigationViewEx.shiftingMode;
                        // The radius is 45 dp rounded to pixels, for example density 2.625 gives
                        // 118.125 + 0.5 = 118.625, which truncates to 118.
                        tabBadgeView.setRadius((int) (context.getResources().getDisplayMetrics().density * 45.0f + 0.5f));
                        // A zero color draws without the SRC_IN transfer mode.
                        if ((tabBadgeView.badgeColor = getResources().getColor(ColorIds.error_red)) == 0) {
                            tabBadgeView.badgePaint.setXfermode(null);
                        } else {
                            tabBadgeView.badgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        }
                        tabBadgeView.invalidate();
                        // The badge is shown with empty text.
                        tabBadgeView.text = "";
                        tabBadgeView.mode = 1;
                        tabBadgeView.refresh();
                        tabBadgeView.invalidate();
                    }
                    // Returning keeps the badge visible; every other path (no app instance, no
                    // preferences, flag false) falls through to hide it.
                    return;
                }
            }
        }
        TabBadgeView tabBadgeView2 = this.badgeView;
        if (tabBadgeView2 != null) {
            tabBadgeView2.hide();
        }
    }
}
