/*
 * Runs the browser screen for both normal and incognito use. onCreate binds views, builds the
 * TabsManager and the BrowserPresenter that is handed this activity, restores tabs, and only then
 * handles the launch intent. Tab actions go out through the presenter. Page events come back
 * through onPageStarted, onProgressChanged and onPageFinished, which funnel into updateTab to keep
 * the address bar, home view, download buttons and tab list on the current tab. Background work
 * runs on ioScheduler and reports on the main thread, and every subscription sits in disposables
 * until onDestroy clears them.
 */
package polaris.downloader.browser.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.e0_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;

import app.browser.listeners.FilesMenuItemListener;
import app.browser.listeners.FindBarCallback;
import app.browser.listeners.MultiDrawerListener;
import app.browser.listeners.PasteMenuListener;
import app.browser.listeners.PromoCheckRunnable;
import app.browser.listeners.SearchInputListener;
import app.browser.tasks.ActionTask;
import app.browser.tasks.ResultHandler;
import app.browser.tasks.TabsDrawer;
import app.browser.tasks.TaggedWrapper;
import app.core.MultiHolder;
import app.dialogs.OpenMode;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.MenuResources;
import app.util2.UrlUtils;
import app.web.BrowserTab;
import app.web.WebViewCommand;
import app.web.WebViewHandler;
import billing.BillingManager;
import controller.UiController;
import history.BookmarkPresenter;
import historypage.HistoryPageFactory;
import data.Bookmark;
import data.BookmarkFolder;
import database.BookmarkDao;
import presenter.BrowserPresenter;
import ssl.SslPreferences;
import tabs.TabsManager;
import web.UrlInitializer;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadDoneView;
import app.flow.MessageDispatchHandler;
import android.os.Handler;
import polaris.downloader.home.view.HomeView;
import polaris.downloader.progress.WebViewProgressBar;
import polaris.downloader.view.SearchView;

/**
 * The browser screen: tabs in a drawer, the address bar in the toolbar, the shown tab's WebView
 * (or the home page) below it, the find bar and the bottom navigation. MainActivity and
 * IncognitoActivity differ in history, the start task and what closing the last tab does.
 */
public abstract class BrowserActivity extends ThemableBrowserActivity implements View.OnClickListener, UiController, app.ui.callbacks.UiCallbacks {
    /** The browser screen created last, while it lives. */
    public static Reference<BrowserActivity> instanceRef;
    /** Layout of a tab's WebView in the content frame: the whole frame. */
    public static final ViewGroup.LayoutParams DEFAULT_LAYOUT_PARAMS = new ViewGroup.LayoutParams(-1, -1);
    /** Certificate-error choices for this run, shared by every tab. */
    public final SslPreferences sslWarningPreferences = new SslPreferences();

    /**
     * Every tab change (new, load, select, delete, shutdown) goes through it; in onCreate it is
     * given this activity as its UiController.
     */
    public BrowserPresenter presenter;
    /**
     * Source of the current tab, the tab list and tab indices; it stays null until onCreate builds
     * it, which is why onPause and handleBookmarksChange check it.
     */
    public TabsManager tabsManager;
    public SearchView searchView;
    public InputMethodManager inputMethodManager;
    /** The address bar's right icon while it has focus (clear), and the one shown now. */
    public Drawable focusDrawable;
    /**
     * Kept in step with what the bar draws, because onSearchIconTouch measures this drawable to
     * find the icon's area.
     */
    public Drawable currentDrawable;
    public Drawable refreshDrawable;
    /**
     * stopDrawable loads the same icon as focusDrawable; setLoading switches between
     * refreshDrawable and stopDrawable.
     */
    public Drawable stopDrawable;
    /** The tab the find bar searches in. */
    public TaggedWrapper findResult;
    public HomeView homeView;
    public FrameLayout contentFrame;
    public TabsDrawer tabsDrawer;
    public boolean drawerEnabled = true;
    /** The download button when nothing was found on the page. */
    public View emptyFabView;
    public BillingManager billingManager;
    /**
     * Looked up on each menu build; null until the options menu is first created.
     */
    public MenuItem settingsMenuItem;
    public BookmarkPresenter historyModel;
    /** The bookmark list beside the browser, if one is shown (refreshed when a bookmark is added). */
    public panel.BookmarksPanel bookmarksPanel;
    /** The bookmark state of the address-bar suggestions. */
    public app.browser.tasks.AppContext appContext;
    /** Builds the generated history page (BrowserTask). */
    public HistoryPageFactory historyPageFactory;
    /**
     * ioScheduler also serves disk work: getIoScheduler and getDiskScheduler both return it.
     */
    public Scheduler ioScheduler;
    public Scheduler mainScheduler;
    /**
     * Holds every subscription this screen starts; onDestroy clears it, which disposes them so no
     * late result reaches a destroyed screen.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** Run when the last tab is closed (registerCloseHandler). */
    public Function0 closeHandler;
    /**
     * Recorded by setLoading even while the address bar has focus and its icon is left alone.
     */
    public boolean isLoading;
    /**
     * The last offset given to setToolbarOffset; the content frame's translation is derived from
     * it.
     */
    public float toolbarOffset;
    /**
     * The screen's message handler (MessageDispatchHandler with this activity as its target): the
     * download banner (101), history refresh (119), progress steps (121), the download fly-in (103)
     * and the web popup (104).
     */
    public final Handler mainHandler = new MessageDispatchHandler(7, this);
    /** The layout the download banner and the fly-in icon are added to. */
    public ViewGroup rootView;
    /** The "download finished" banner. */
    public DownloadDoneView downloadDoneView;
    /** While the progress bar steps towards targetProgress (message 121). */
    public boolean progressAnimating;
    public int targetProgress;

    /** Writes a visit to history; the incognito screen writes nothing. */
    public abstract void saveHistory(String title, String url);

    /** Sets what closing the last tab does (addTask). */
    public abstract void registerCloseHandler();

    /** The work run when the screen starts and resumes: applying the cookie preference. */
    public abstract Completable createBrowserTask();

    /**
     * Decides whether saved tabs are restored, how the presenter is built, and whether the tab
     * count goes to a notification.
     */
    public abstract boolean isIncognito();

    /** The message handler under the name the player posts to. */
    public final Handler getUiHandler() {
        return mainHandler;
    }

    /**
     * Bookmarks changed (added, edited or removed from a bookmark dialog): a tab showing the
     * generated bookmark page reloads it.
     */
    @Override
    public void handleBookmarksChange() {
        BrowserTab tab = tabsManager != null ? tabsManager.currentTab : null;
        String url = tab != null ? tab.getUrl() : null;
        if (url != null && url.startsWith("file://") && url.contains("bookmark")) {
            tab.loadUrl(url);
        }
    }

    /**
     * The app.util2.Callback of this screen (ContentInfoWrapper) ran: the storage permission request
     * it was handed to is over. No request of this screen waits on it, so nothing resumes here.
     */
    public final void handleCallback() {
    }

    /**
     * The home page's most-visited list (message 119): refresh() reloads the most visited pages from
     * history and hands them to the home view (FindBarCallback 0).
     */
    public final panel.BookmarksPanel getHistoryView() {
        // Each refresh() starts a fresh read on ioScheduler and hands the list over on the main
        // thread. A failed read is dropped, so the home view keeps what it showed. The
        // subscription joins disposables and ends with the screen.
        return () -> disposables.add(Single.fromCallable(new history.BookmarkLoader((history.BookmarkDataSource) historyModel, 1))
                .subscribeOn(ioScheduler).observeOn(mainScheduler)
                .subscribe(list -> new FindBarCallback(this, 0).invoke(list), error -> { }));
    }

    /** The one-time tip on the web page (message 104): how to download from it. */
    public final void showWebPopup() {
        app.web.ToastUtils.makeText(app.res2.StringResources2.download_tips, this, android.widget.Toast.LENGTH_LONG).show();
    }

    /** The handler of the special page in the current tab (BrowserTask updates it); none by default. */
    public app.browser.tasks.ResultHandler resultHandler;
    /** A dialog of this screen is up; the dialog's dismiss handler clears it. */
    public boolean dialogShowing;

    /**
     * Readies a found stream's download request from its tab (OnloadStreamDialog): the stream's
     * cookies go with it, as for a link download (app.util2.DownloadHandler).
     */
    public static void prepareDownload(BrowserActivity activity, polaris.downloader.download.Request request,
            polaris.downloader.extractor.model.StreamInfo stream, app.web.BrowserTab tab) {
        // Cookies are looked up for the stream's own URL, not the page's; with none stored, no
        // Cookie header is added.
        String cookie = android.webkit.CookieManager.getInstance().getCookie(stream.getUrl());
        if (!android.text.TextUtils.isEmpty(cookie)) {
            request.addHeader("Cookie", cookie);
        }
    }

    public static BrowserActivity current() {
        Reference<BrowserActivity> ref = instanceRef;
        BrowserActivity activity = ref != null ? ref.get() : null;
        // A screen that is finishing or destroyed counts as gone even while the weak reference
        // still holds it, so callers get null rather than a dead activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    /**
     * The search URL of the engine chosen in the settings, to which the typed words are added.
     */
    public static String getSearchEngineUrl() {
        return e0_2.k().searchEngineProvider().provideSearchEngine().queryUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that current() finds this screen during the rest of setup.
        instanceRef = new WeakReference<>(this);
        setContentView(LayoutResources.activity_main);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        billingManager = new BillingManager(this, false);
        historyModel = e0_2.k().bookmarkPresenterProvider.get();
        historyPageFactory = new HistoryPageFactory(getApplication(), historyModel);
        appContext = new app.browser.tasks.AppContext(e0_2.k().repositoryProvider.get());
        ioScheduler = e0_2.k().executorsProvider.get();
        mainScheduler = AndroidSchedulers.mainThread();
        // tabsManager is built before the presenter, which takes it, and registerCloseHandler runs
        // only once the presenter exists.
        tabsManager = new TabsManager(getApplication(), ioScheduler);
        presenter = new BrowserPresenter(this, tabsManager, isIncognito());
        registerCloseHandler();

        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        contentFrame = findViewById(IdResources.content_frame);
        rootView = findViewById(IdResources.coordinator_layout);
        downloadDoneView = new DownloadDoneView();
        downloadDoneView.activity = this;
        // The banner gets its own handler rather than mainHandler.
        downloadDoneView.handler = new MessageDispatchHandler(3, downloadDoneView);
        View home = findViewById(IdResources.home_view);
        // If the layout holds some other view here, homeView stays null; every use of it checks
        // for null.
        if (home instanceof HomeView) {
            homeView = (HomeView) home;
            homeView.setDelegate(this);
            // The home page's cells and most visited pages (messages 2317/2318 and 2048).
            app.web.SpeedDialManager.getInstance().load((history.BookmarkDataSource) historyModel);
        }

        focusDrawable = ContextCompat.getDrawable(this, DrawableIds.ic_close);
        refreshDrawable = ContextCompat.getDrawable(this, DrawableIds.ic_action_refresh);
        stopDrawable = ContextCompat.getDrawable(this, DrawableIds.ic_close);
        // The bar starts with the reload icon; setLoading switches it once a page loads.
        currentDrawable = refreshDrawable;
        searchView = findViewById(IdResources.search);
        SearchInputListener searchListener = new SearchInputListener(this);
        searchView.setWebListener(searchListener);
        new app.suggestions.SuggestionsAdapter(this, searchView, (history.BookmarkDataSource) historyModel, e0_2.k().repositoryProvider.get());
        searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, currentDrawable, null);
        // Returns true only for a finger lift on the icon, so every other touch still reaches the
        // text field.
        searchView.setOnTouchListener((view, event) -> onSearchIconTouch(event));
        searchView.setOnLongClickListener(view -> {
            showPasteMenu(view);
            // Returning true consumes the long press, so the paste menu takes the place of the
            // field's own long-press handling.
            return true;
        });

        DrawerLayout drawerLayout = findViewById(IdResources.drawer_layout);
        drawerLayout.addDrawerListener(new MultiDrawerListener(this, 0));
        drawerLayout.addDrawerListener(new MultiDrawerListener(this, 1));
        RecyclerView tabsList = findViewById(IdResources.tabs_list);
        tabsDrawer = new TabsDrawer(this, tabsList);
        // setClick skips ids missing from the current layout, so a layout without one of these
        // buttons still works.
        setClick(IdResources.new_tab_button);
        setClick(IdResources.icon_back);
        setClick(IdResources.icon_forward);
        setClick(IdResources.icon_home);
        setClick(IdResources.tab_header_button);
        emptyFabView = findViewById(IdResources.fab_no_download);
        setClick(IdResources.fab_no_download);
        setClick(IdResources.fab_sniff_or_not);
        // A long press on the "found" button opens the sheet that picks one stream (DownloadDialog).
        findViewById(IdResources.fab_sniff_or_not).setOnLongClickListener(view -> {
            BrowserTab tab = tabsManager.currentTab;
            // Same check as the click handler: with no found streams, the long press does nothing
            // but is still consumed.
            if (tab != null && tab.videoInfo != null && !tab.videoInfo.getStreams().isEmpty()) {
                app.dialogs.DownloadDialog.show(this, new app.download.DownloadDatabase(this, tab), tab.videoInfo);
            }
            return true;
        });

        BottomNavigationView bottomNav = findViewById(IdResources.bottom_nav_view);
        // Layouts without bottom navigation skip it.
        if (bottomNav != null) {
            bottomNav.setOnNavigationItemSelectedListener(new FilesMenuItemListener(this, 2));
        }

        restoreTabs(savedInstanceState);
        Intent intent = getIntent();
        // The launch intent is handled only on a fresh start. It is skipped after a restore from
        // saved state, and when the screen was reopened from recents, where
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set and the old intent would open its link again.
        if (savedInstanceState == null && intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            handleIntent(intent);
        }
        // onResume subscribes the same task again, so on a first start it runs twice: once here
        // and once on resume.
        disposables.add(createBrowserTask().subscribeOn(mainScheduler).subscribe());
        // Posted to the drawer layout, so both checks run on the main thread after onCreate
        // returns.
        findViewById(IdResources.drawer_layout).post(new PromoCheckRunnable(this, 2));
        // The update prompt of the remote config (PromoCheckRunnable's other kind).
        findViewById(IdResources.drawer_layout).post(new PromoCheckRunnable(this, 3));
    }

    private void setClick(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Opens the tabs saved at the last pause (when the preference keeps them), else one home tab.
     */
    private void restoreTabs(Bundle savedInstanceState) {
        // Incognito never reads saved tabs. Only the first restored tab opens in front, because
        // currentTab is still null at that point: three saved tabs give the first in front and two
        // behind.
        List<WebViewHandler> saved = isIncognito() ? new ArrayList<>() : tabsManager.readSavedTabs();
        for (WebViewHandler initializer : saved) {
            presenter.newTab(initializer, tabsManager.currentTab == null);
        }
        // With nothing restored, one blank tab opens in front, so the screen is never left without
        // a tab.
        if (tabsManager.size() == 0) {
            presenter.newTab(null, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another browser screen may have taken instanceRef while this one was away; resuming
        // makes this one current again.
        instanceRef = new WeakReference<>(this);
        BrowserTab tab = tabsManager.currentTab;
        if (tab != null) {
            tab.onResume();
            // updateTab brings the address bar and buttons back in line with the tab after the
            // pause.
            updateTab(tab);
        }
        disposables.add(createBrowserTask().subscribeOn(mainScheduler).subscribe());
    }

    @Override
    public void onPause() {
        super.onPause();
        BrowserTab tab = tabsManager != null ? tabsManager.currentTab : null;
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared before the presenter shuts down, so no pending result lands
        // during teardown.
        disposables.clear();
        if (presenter != null) {
            presenter.shutdown();
        }
        // Cleared only if it still points here; a newer screen that already replaced it keeps its
        // place.
        if (instanceRef != null && instanceRef.get() == this) {
            instanceRef = null;
        }
        super.onDestroy();
    }

    // ---- tabs ---------------------------------------------------------------------------------

    public final TabsManager getTabManager() {
        return tabsManager;
    }

    public final TabsManager getTabsManager() {
        return tabsManager;
    }

    public final TabsManager getTabsModel() {
        return tabsManager;
    }

    /**
     * Opens url in a new tab, in front or behind the shown one.
     */
    public final void newTab(OpenMode mode, String url) {
        // Only FOREGROUND brings the new tab to the front; any other mode opens it behind, and
        // BACKGROUND also refreshes the tab list so the new tab shows there.
        presenter.newTab(new UrlInitializer(url), mode == OpenMode.FOREGROUND);
        if (mode == OpenMode.BACKGROUND) {
            showTabList();
        }
    }

    public final void openUrl(OpenMode mode, String url) {
        newTab(mode, url);
    }

    /** Opens url in the shown tab (a link on the home page). */
    public final void openUrl(String url) {
        loadUrl(url);
    }

    public final void loadUrl(String url) {
        presenter.loadUrl(url);
    }

    /**
     * Loads what was typed: an address, or a search with the chosen engine. A blank entry loads
     * nothing.
     */
    public final void loadQuery(String query) {
        // The text is trimmed first, so an entry of only spaces loads nothing.
        if (query == null || query.trim().length() == 0) {
            return;
        }
        // smartUrlFilter turns the text into either an address or a search URL built from the
        // engine's template; an empty result is dropped.
        String url = UrlUtils.smartUrlFilter(query, getSearchEngineUrl());
        if (url.length() == 0) {
            return;
        }
        // The bar takes the resolved URL and loses focus before loading, because setLoading and
        // updateTab leave a focused bar untouched.
        if (searchView != null) {
            searchView.setText(url);
            searchView.clearFocus();
        }
        presenter.loadUrl(url);
    }

    /** A page asks for a new window: a new tab in front gets it. */
    public final void onCreateWindow(Message resultMsg) {
        presenter.newTab(new WebViewCommand(resultMsg), true);
    }

    public final void onCloseWindow(BrowserTab tab) {
        // A tab the manager no longer holds gives -1 and is ignored.
        int index = tabsManager.indexOfTab(tab);
        if (index >= 0) {
            presenter.deleteTab(index);
        }
    }

    /**
     * Puts the tab's WebView (or the home page for a blank tab) in the content frame and the
     * address bar in step with it.
     */
    public final void showTab(BrowserTab tab) {
        WebView webView = tab.webView;
        if (contentFrame != null && webView != null) {
            // Only WebViews other than this tab's are removed, so the home view and other children
            // stay; walking backwards keeps the unvisited indices valid during removal.
            for (int i = contentFrame.getChildCount() - 1; i >= 0; i--) {
                View child = contentFrame.getChildAt(i);
                if (child instanceof WebView && child != webView) {
                    contentFrame.removeViewAt(i);
                }
            }
            if (webView.getParent() != contentFrame) {
                // A view can have only one parent, so it is taken out of any other container
                // before it is added here.
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                // Index 0 puts the WebView beneath the frame's other children, which FrameLayout
                // draws on top of it.
                contentFrame.addView(webView, 0, DEFAULT_LAYOUT_PARAMS);
            }
        }
        // Runs even when the tab has no WebView, so the bar still follows it.
        updateTab(tab);
    }

    public final void removeTabView(BrowserTab tab) {
        // Removes the view only when this frame holds it.
        if (contentFrame != null && tab.webView != null && tab.webView.getParent() == contentFrame) {
            contentFrame.removeView(tab.webView);
        }
    }

    /**
     * The tab's page, title, icon or progress changed: the address bar, the home page and the
     * tab list follow the shown tab.
     */
    public final void updateTab(BrowserTab tab) {
        // Only the current tab moves the bar, home view and buttons; the tab list is redrawn for
        // any tab.
        if (tab == tabsManager.currentTab) {
            String url = tab.getUrl();
            // An empty URL or about:blank counts as the home page: the home view shows and the
            // WebView turns INVISIBLE, which keeps its layout, rather than GONE.
            boolean home = TextUtils.isEmpty(url) || "about:blank".equals(url);
            if (homeView != null) {
                homeView.setVisibility(home ? View.VISIBLE : View.GONE);
            }
            if (tab.webView != null) {
                tab.webView.setVisibility(home ? View.INVISIBLE : View.VISIBLE);
            }
            // A focused bar means the user is typing, so neither its text nor its icon is
            // replaced. Progress under 100 shows the stop icon, and 100 shows the reload icon.
            if (searchView != null && !searchView.hasFocus()) {
                setUrlText(url, false);
                setLoading(tab.getProgress() < 100);
            }
            showSniffButton(tab);
        }
        if (tabsDrawer != null) {
            tabsDrawer.showTabs(tabsManager.tabList, tabsManager.currentTab);
        }
    }

    /**
     * The download button follows what the page scan found in the shown tab: with streams found,
     * the "found" button (its click opens the stream dialog) stands in for the empty one.
     */
    private void showSniffButton(BrowserTab tab) {
        View sniffFab = findViewById(IdResources.fab_sniff_or_not);
        // With streams found, the sniff button shows and the empty one hides; with none found, the
        // reverse.
        boolean found = tab.videoInfo != null && !tab.videoInfo.getStreams().isEmpty();
        // Visibility changes only when the sniff button's state differs from found, so repeated
        // calls do nothing; if the layout lacks the sniff button, the empty button is not touched
        // either.
        if (sniffFab != null && (sniffFab.getVisibility() == View.VISIBLE) != found) {
            sniffFab.setVisibility(found ? View.VISIBLE : View.GONE);
            if (emptyFabView != null) {
                emptyFabView.setVisibility(found ? View.GONE : View.VISIBLE);
            }
        }
    }

    public final void onPageStarted(BrowserTab tab, String url) {
        updateTab(tab);
    }

    /**
     * A page finished: it goes to history (unless the app generated it) and the address bar shows
     * it.
     */
    public final void onPageFinished(BrowserTab tab, String url) {
        // Special pages and data: URLs are kept out of history.
        if (url != null && !UrlUtils.isSpecialUrl(url) && !url.startsWith("data:")) {
            saveHistory(tab.getTitle(), url);
        }
        updateTab(tab);
    }

    public final void onProgressChanged(BrowserTab tab, int progress) {
        // Progress of background tabs is ignored, so the bar always reflects the current tab; at
        // 100, loading ends.
        if (tab != tabsManager.currentTab) {
            return;
        }
        WebViewProgressBar progressBar = findViewById(IdResources.progress_view);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        setLoading(progress < 100);
    }

    /**
     * The tab count changed: the drawer lists the tabs left; the incognito screen shows the count
     * in its notification.
     */
    public void onTabCountChanged(int count) {
        showTabList();
        // Only the incognito screen reports the count, through ResultHandler kind 13.
        if (isIncognito()) {
            MultiHolder holder = new MultiHolder(this, (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            new ResultHandler(13, this, holder).invoke(count);
        }
    }

    public final void onTabLongPressed(int position) {
        BrowserTab tab = tabsManager.getTabAtPosition(position);
        // A position with no tab shows no dialog.
        if (tab == null) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(tab.getTitle())
                .setItems(new CharSequence[]{getString(app.res2.StringResources2.close_tab), getString(app.res2.StringResources2.close_other_tabs), getString(app.res2.StringResources2.close_all_tabs)}, (dialog, which) -> {
                    // Choice 0 closes the pressed tab. Choice 1 selects it before
                    // BrowserActionTask kind 1 runs. Any other choice calls closeBrowser, which
                    // shuts down every tab and finishes the screen.
                    if (which == 0) {
                        presenter.deleteTab(position);
                    } else if (which == 1) {
                        presenter.selectTab(position);
                        new app.browser.listeners.BrowserActionTask(this, 1).invoke();
                    } else {
                        closeBrowser();
                    }
                })
                .show();
    }

    /** The tab list was asked for from a background tab: the drawer shows it. */
    public final void showTabList() {
        DrawerLayout drawerLayout = findViewById(IdResources.drawer_layout);
        // Only redraws the list in the tabs drawer, marking the current tab; nothing happens when
        // the layout has no drawer or tabsDrawer is not built yet.
        if (drawerLayout != null && tabsDrawer != null) {
            tabsDrawer.showTabs(tabsManager.tabList, tabsManager.currentTab);
        }
    }

    public final void closeDrawers() {
        DrawerLayout drawerLayout = findViewById(IdResources.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    public final View getLeftDrawer() {
        return findViewById(IdResources.left_drawer);
    }

    public final View getRightDrawer() {
        return findViewById(IdResources.right_drawer);
    }

    /** The drawer that holds the tab list. */
    public final View getTabDrawer() {
        return getLeftDrawer();
    }

    // ---- address bar ---------------------------------------------------------------------------

    public final void setUrlText(String url, boolean showSearch) {
        if (searchView == null) {
            return;
        }
        // Empty, about:blank and special app URLs show an empty bar, so the home page and
        // generated pages show no address.
        if (url == null || url.length() == 0 || "about:blank".equals(url) || UrlUtils.isSpecialUrl(url)) {
            searchView.setText("");
        } else {
            searchView.setText(url);
        }
    }

    /** The address bar's icon stops a loading page or reloads a loaded one. */
    public final void setLoading(boolean loading) {
        isLoading = loading;
        // isLoading is set first so that it holds even when the focused bar keeps its icon.
        if (searchView == null || searchView.hasFocus()) {
            return;
        }
        // currentDrawable changes together with the icon, which keeps onSearchIconTouch's hit area
        // matching what is drawn.
        currentDrawable = loading ? stopDrawable : refreshDrawable;
        searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, currentDrawable, null);
    }

    private boolean onSearchIconTouch(android.view.MotionEvent event) {
        // Only a finger lift is handled; down and move events return false and go to the text
        // field.
        if (event.getAction() != android.view.MotionEvent.ACTION_UP || currentDrawable == null || searchView == null) {
            return false;
        }
        // The icon sits at the right edge inside the padding: width 1000, right padding 20 and
        // icon width 48 give iconStart 932, so a lift at x 950 is handled and one at x 900 is not.
        int iconStart = searchView.getWidth() - searchView.getPaddingRight() - currentDrawable.getIntrinsicWidth();
        if (event.getX() > iconStart) {
            new FindBarCallback(this, 1).invoke(searchView);
            return true;
        }
        return false;
    }

    private void showPasteMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(MenuResources.paste, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PasteMenuListener(this, (ClipboardManager) getSystemService(CLIPBOARD_SERVICE)));
        popupMenu.show();
    }

    public final void setToolbarOffset(float offset) {
        toolbarOffset = offset;
        if (contentFrame != null) {
            // The frame moves by the offset less the toolbar's height: with a 150 px toolbar,
            // offset 150 gives 0 and offset 0 gives -150, so the content follows the toolbar out
            // of view.
            contentFrame.setTranslationY(offset - findViewById(IdResources.toolbar_layout).getHeight());
        }
    }

    /** Shows the find bar for the words, in the shown tab. */
    public final void findInPage(String text) {
        new FindBarCallback(this, 3).invoke(text);
    }

    // ---- menu and clicks -----------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are inflated only into an empty menu, so a menu that already holds them does not
        // get them twice; settingsMenuItem is looked up again each time.
        if (menu.size() == 0) {
            getMenuInflater().inflate(MenuResources.main, menu);
        }
        settingsMenuItem = menu.findItem(IdResources.action_settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item returns true even when there is no tab and nothing happens, so the
        // menu does not pass it on.
        BrowserTab tab = tabsManager.currentTab;
        if (id == IdResources.action_new_tab) {
            presenter.newTab(null, true);
            return true;
        } else if (id == IdResources.action_incognito) {
            Intent intent = new Intent(this, polaris.downloader.IncognitoActivity.class);
            // REORDER_TO_FRONT brings an incognito screen that is already running to the front
            // instead of starting another.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            return true;
        } else if (id == IdResources.action_back) {
            if (tab != null && tab.webView != null && tab.webView.canGoBack()) {
                tab.webView.goBack();
            }
            return true;
        } else if (id == IdResources.action_forward) {
            if (tab != null && tab.webView != null && tab.webView.canGoForward()) {
                tab.webView.goForward();
            }
            return true;
        } else if (id == IdResources.action_find) {
            showFindDialog();
            return true;
        } else if (id == IdResources.action_add_bookmark) {
            if (tab != null) {
                addBookmark(tab.getTitle(), tab.getUrl());
            }
            return true;
        } else if (id == IdResources.action_copy) {
            if (tab != null) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("label", tab.getUrl()));
            }
            return true;
        } else if (id == IdResources.action_share) {
            // A page with an empty URL is not shared.
            if (tab != null && tab.getUrl().length() > 0) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, tab.getTitle());
                share.putExtra(Intent.EXTRA_TEXT, tab.getUrl());
                startActivity(Intent.createChooser(share, getString(app.res2.StringResources2.dialog_title_share)));
            }
            return true;
        } else if (id == IdResources.action_home) {
            // about:blank is what updateTab treats as the home page, so this shows the home view
            // in the current tab.
            presenter.loadUrl("about:blank");
            return true;
        } else if (id == IdResources.action_settings) {
            startActivity(new Intent(this, polaris.downloader.settings.activity.NewSettingsActivity.class));
            return true;
        } else if (id == polaris.downloader.R.id.action_bookmarks) {
            // Bookmarks, downloads and history each open as a generated page in a new front tab
            // through openPage.
            openPage(new bookmarkpage.BookmarkPageFactory(getApplication(), new favicon.FaviconModel(getApplication()), ioScheduler).buildPage(e0_2.k().repositoryProvider.get()));
            return true;
        } else if (id == IdResources.action_downloads) {
            openPage(new downloadpage.DownloadPageFactory(getApplication()).buildPage());
            return true;
        } else if (id == polaris.downloader.R.id.action_history) {
            openPage(historyPageFactory.buildPage());
            return true;
        }
        // Unknown items go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a generated page in a new tab in front: the page is built on the disk scheduler and
     * loaded (ResultHandler 7). The tab keeps this as its handler, so a refresh (BrowserTask 0)
     * builds it again.
     */
    private void openPage(Single page) {
        // The Single is subscribed only when the tab runs this initializer, so the page is built
        // off the main thread and its result is loaded on it.
        presenter.newTab((webView, headers) -> ads.AdHelper.subscribeBy(page.subscribeOn(getDiskScheduler()).observeOn(mainScheduler),
                new ResultHandler(7, webView, headers)), true);
    }

    private void showFindDialog() {
        // The entered text is passed unchanged, empty included; dismissing the dialog without OK
        // searches nothing.
        android.widget.EditText input = new android.widget.EditText(this);
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(app.res2.StringResources2.action_find)
                .setView(input)
                .setPositiveButton(app.res2.StringResources2.action_ok, (dialog, which) -> findInPage(input.getText().toString()))
                .show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The find buttons act on the tab the search started in, held by findResult, so switching
        // tabs does not move the search.
        BrowserTab findTab = findResult != null ? (BrowserTab) findResult.target : null;
        if (id == IdResources.button_next) {
            if (findTab != null && findTab.webView != null) {
                findTab.webView.findNext(true);
            }
        } else if (id == IdResources.button_back) {
            if (findTab != null && findTab.webView != null) {
                findTab.webView.findNext(false);
            }
        } else if (id == IdResources.button_quit) {
            if (findTab != null && findTab.webView != null) {
                findTab.webView.clearMatches();
            }
            // Quit clears highlights, forgets the tab and hides the find bar; handleBackKey goes
            // through this same path.
            findResult = null;
            findViewById(IdResources.search_bar).setVisibility(View.GONE);
        } else if (id == IdResources.new_tab_button || id == IdResources.tab_header_button) {
            // Both the drawer's new-tab button and its header open a blank front tab and close the
            // drawer.
            presenter.newTab(null, true);
            closeDrawers();
        } else if (id == IdResources.icon_back) {
            BrowserTab tab = tabsManager.currentTab;
            if (tab != null && tab.webView != null && tab.webView.canGoBack()) {
                tab.webView.goBack();
            }
        } else if (id == IdResources.icon_forward) {
            BrowserTab tab = tabsManager.currentTab;
            if (tab != null && tab.webView != null && tab.webView.canGoForward()) {
                tab.webView.goForward();
            }
        } else if (id == IdResources.icon_home) {
            // about:blank shows the home view in the current tab.
            presenter.loadUrl("about:blank");
            closeDrawers();
        } else if (id == IdResources.fab_sniff_or_not) {
            BrowserTab tab = tabsManager.currentTab;
            // The stream dialog opens only when the current tab's scan found streams.
            if (tab != null && tab.videoInfo != null && !tab.videoInfo.getStreams().isEmpty()) {
                app.dialogs.OnloadStreamDialog.show(this, tab);
            }
        }
    }

    // ---- back, intents, closing ----------------------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed, so the system never finishes the screen itself;
            // handleBackKey decides.
            handleBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back closes an open drawer, then the find bar, then goes back in the tab; a tab opened for
     * another app's link is closed; at the start of the home page the screen closes.
     */
    public final void handleBackKey() {
        DrawerLayout drawerLayout = findViewById(IdResources.drawer_layout);
        // An open drawer or the find bar takes back before page history does.
        if (drawerLayout != null && (drawerLayout.isDrawerOpen(getLeftDrawer()) || drawerLayout.isDrawerOpen(getRightDrawer()))) {
            drawerLayout.closeDrawers();
            return;
        }
        View findBar = findViewById(IdResources.search_bar);
        if (findBar != null && findBar.getVisibility() == View.VISIBLE) {
            onClick(findViewById(IdResources.button_quit));
            return;
        }
        BrowserTab tab = tabsManager.currentTab;
        // With no current tab, back closes the screen as it does on the home page.
        if (tab == null) {
            runCloseHandler();
            return;
        }
        // Example: a page opened from another app's link, with no back history and three tabs
        // open, closes its tab. With only one tab it goes to the home page instead. On the home
        // page, the close handler runs.
        if (tab.webView != null && tab.webView.canGoBack()) {
            tab.webView.goBack();
        } else if (tab.getUrl().length() > 0 && !"about:blank".equals(tab.getUrl())) {
            if (tab.fromExternalIntent && tabsManager.size() > 1) {
                presenter.deleteTab(tabsManager.indexOfTab(tab));
            } else {
                presenter.loadUrl("about:blank");
            }
        } else {
            runCloseHandler();
        }
    }

    /**
     * A VIEW or WEB_SEARCH intent opens its URL (ActionTask kind 5).
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Any other action, MAIN included, opens nothing.
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_WEB_SEARCH.equals(action)) {
            new ActionTask(5, intent, presenter).invoke();
        }
    }

    /**
     * The panic action: every tab and all browsing data go, and the screen closes.
     */
    public final void handlePanicTrigger() {
        presenter.shutdown();
        // clearCache, clearFormData and clearHistory are WebView instance methods, so a throwaway
        // WebView is made to call them and destroyed afterwards. clearCache(true) also removes
        // disk files, and the cache is shared by all of the app's WebViews.
        WebView webView = new WebView(this);
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();
        // Cookies, web storage and saved HTTP auth logins are cleared app-wide; the null means no
        // callback is wanted for the cookie removal.
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
        // finishAndRemoveTask also takes the screen out of recents.
        finishAndRemoveTask();
    }

    /** Sets the close handler (registerCloseHandler passes it). */
    public final void addTask(Function0 task) {
        // A later call replaces the handler set before it.
        closeHandler = task;
    }

    public final void addTask(functions.Function0 task) {
        // Adapts the other Function0 type through a method reference.
        closeHandler = task::invoke;
    }

    public final void runCloseHandler() {
        Function0 handler = closeHandler;
        // Without a handler, the screen simply finishes.
        if (handler != null) {
            handler.invoke();
        } else {
            finish();
        }
    }

    /** Closes every tab and the screen. */
    public final void closeBrowser() {
        // Unlike runCloseHandler, this ignores closeHandler.
        presenter.shutdown();
        finish();
    }

    /** Before the screen goes to the background with its last tab closed. */
    public final void prepareForBackground() {
        closeDrawers();
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    public final Scheduler getIoScheduler() {
        return ioScheduler;
    }

    public final Scheduler getDiskScheduler() {
        return ioScheduler;
    }

    // ---- bookmarks and prompts -----------------------------------------------------------------

    /** Adds the page to the bookmarks; ResultHandler kind 12 reports it. */
    public final void addBookmark(String title, String url) {
        // An empty or null URL adds nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        BookmarkDao repository = e0_2.k().repositoryProvider.get();
        // An empty or null title falls back to the URL. The write runs on ioScheduler and the
        // report on the main thread; a failed write is dropped.
        disposables.add(Single.fromCallable(() -> repository.addBookmark(new Bookmark(url, title == null || title.length() == 0 ? url : title, 0, BookmarkFolder.ROOT)))
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(added -> new ResultHandler(12, this, url).invoke(added), error -> { }));
    }

    /** A bookmark was added from a dialog (ResultHandler kind 9): the same report as addBookmark. */
    public final void onBookmarkResult(Bookmark bookmark) {
        // Always reports TRUE for the bookmark's URL.
        new ResultHandler(12, this, bookmark.url).invoke(Boolean.TRUE);
    }

    /** A drawer confirmation (the report dialog's "got it"): the drawers close. */
    public final void onActionConfirmed() {
        closeDrawers();
    }

    /** The notification sound finished. */
    public final void onPlaybackComplete() {
    }

    /** Re-reads the premium state: the sale entry and the red dots. */
    public final void refreshUi(Object unused) {
        // invalidateOptionsMenu has the menu rebuilt, so onCreateOptionsMenu runs again.
        invalidateOptionsMenu();
    }

    public final void showSaleDialog() {
        // Does nothing until onCreate has built billingManager.
        if (billingManager != null) {
            billingManager.showBillingDialog();
        }
    }
}
