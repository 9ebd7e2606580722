/*
 * Runs one of several deferred UI actions that take no argument, chosen by the type code, and
 * casts target and payload to whatever that case needs. Cases 0 and 1 open a folder or bookmark
 * address in the bookmark list. Case 2 clears a repository off the main thread and then reports to
 * the UI controller. Cases 3 and 4 add a bookmark to speed dial or copy its address. Case 5 routes
 * an incoming Intent to a tab, and for a local file it builds a second ActionTask of type 6, which
 * reaches the default branch only after the user confirms.
 */
package app.browser.tasks;

import bookmarks.BookmarkListFragment;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.BaseBundle;
import android.webkit.URLUtil;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import kotlin.collections.CollectionsKt;

import app.clear.DataClearer;
import util.CommonHelper;
import controller.UiController;
import app.dialogs.BrowserTask;
import app.dialogs.DialogHelper;
import android.database.sqlite.SQLiteOpenHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import settingsactions.DialogChoiceClickListener;
import menu.MenuDialogBuilder;
import data.Bookmark;
import data.BookmarkFolder;
import presenter.BrowserPresenter;
import tabs.TabsManager;
import dial.SpeedDialAdder;
import app.web.BrowserTab;
import web.UrlInitializer;
import polaris.downloader.R;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.view.AssistSafeWebView;

/**
 * Each instance is a Function0, so callers can keep it as a callback; invoke returns Unit on every
 * path.
 */
public final class ActionTask implements Function0 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 5 reaches the default branch, which
     * expects a BrowserPresenter target and a String payload.
     */
    public final int type;
    /**
     * What target and payload hold depends on type. A mismatched pair is not caught at
     * construction; it fails with ClassCastException only when invoke runs.
     */
    public final Object target;
    public final Object payload;

    public ActionTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                String newUrl = ((BookmarkFolder) this.payload).getUrl();
                ((BookmarkListFragment) this.target).openUrl(newUrl);
                return Unit.INSTANCE;
            }
            case 1: {
                String newUrl = ((Bookmark) this.payload).url;
                ((BookmarkListFragment) this.target).openUrl(newUrl);
                return Unit.INSTANCE;
            }
            case 2: {
                MenuDialogBuilder dialogBuilder = (MenuDialogBuilder) this.target;
                // getClass() turns a null repository into a NullPointerException here, before any
                // work is scheduled.
                SQLiteOpenHelper database = (SQLiteOpenHelper) dialogBuilder.downloadsRepository;
                database.getClass();
                DataClearer clearer = new DataClearer(24, database);
                // The clear runs on the database scheduler and completion is delivered on the main
                // scheduler, so the BrowserTask callback runs where it can touch the UI.
                Completable completable = Completable.fromAction(clearer)
                        .subscribeOn((Scheduler) dialogBuilder.databaseScheduler)
                        .observeOn((Scheduler) dialogBuilder.mainScheduler);
                BrowserTask onComplete = new BrowserTask((UiController) this.payload, 0);
                completable.subscribe(new CallbackCompletableObserver(onComplete));
                return Unit.INSTANCE;
            }
            case 3: {
                SpeedDialAdder adder = new SpeedDialAdder((Activity) this.target);
                Bookmark item = (Bookmark) this.payload;
                SpeedDialAdder.add(item.url, item.title);
                return Unit.INSTANCE;
            }
            case 4: {
                CommonHelper.copyToClipboard((ClipboardManager) ((MenuDialogBuilder) this.target).clipboardManager, ((Bookmark) this.payload).url);
                return Unit.INSTANCE;
            }
            case 5: {
                Intent intent = (Intent) this.target;
                // A WEB_SEARCH intent carries a query rather than a URI, so its text comes from
                // the tabs manager's search-query extraction. Any other action uses the data URI
                // string, which can be null, and a null url makes the rest of this case do
                // nothing.
                boolean isWebSearch = Intrinsics.areEqual(intent.getAction(), "android.intent.action.WEB_SEARCH");
                BrowserPresenter presenter = (BrowserPresenter) this.payload;
                String url;
                if (isWebSearch) {
                    url = ((TabsManager) presenter.tabsManager).getSearchQuery(intent);
                } else {
                    url = intent.getDataString();
                }
                int index = 0;
                int originHash;
                // Reading a malformed extras bundle throws BadParcelableException. That case is
                // treated like a missing origin (0), so the intent still opens in a new tab
                // instead of failing.
                try {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        originHash = extras.getInt("URL_INTENT_ORIGIN", 0);
                    } else {
                        originHash = 0;
                    }
                } catch (BadParcelableException e) {
                    Object logger = presenter.logger;
                    originHash = 0;
                }
                Object found = null;
                // A non-zero origin sends the URL back to its source tab. Example: with origin
                // 12345, the tab whose web view has hashCode 12345 loads the URL. If no tab
                // matches, for instance because that tab was closed, nothing is loaded and no new
                // tab opens.
                if (originHash != 0 && url != null) {
                    // The origin is the hash code of the web view that sent the intent
                    ArrayList tabs = ((TabsManager) presenter.tabsManager).tabList;
                    int size = tabs.size();
                    while (index < size) {
                        Object tab = tabs.get(index);
                        index++;
                        AssistSafeWebView webView = ((BrowserTab) tab).webView;
                        if (webView != null && webView.hashCode() == originHash) {
                            found = tab;
                            break;
                        }
                    }
                    BrowserTab originTab = (BrowserTab) found;
                    if (originTab != null) {
                        originTab.loadUrl(url);
                    }
                } else if (url != null) {
                    // A file URL is not opened directly. A cancelable warning appears, and only
                    // its Open button runs the type 6 task; Cancel or dismissing the dialog drops
                    // the URL.
                    if (URLUtil.isFileUrl(url)) {
                        BrowserActivity activity = (BrowserActivity) presenter.view;
                        ActionTask openTask = new ActionTask(6, presenter, url);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setTitle(R.string.title_warning);
                        alertDialogBuilder.setMessage(R.string.message_blocked_local);
                        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                        alertDialogBuilder.setPositiveButton(R.string.action_open, new DialogChoiceClickListener(3, openTask));
                        Context context = alertDialogBuilder.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        DialogHelper.adjustDialogWidth(context, alertDialogBuilder.show());
                    } else {
                        // The last entry of tabList is taken as the tab newTab just added and is
                        // flagged as coming from an external intent. An empty list leaves that
                        // flag unset.
                        presenter.newTab(new UrlInitializer(url), true);
                        presenter.openedFromIntent = true;
                        BrowserTab tab = (BrowserTab) CollectionsKt.lastOrNull(((TabsManager) presenter.tabsManager).tabList);
                        if (tab != null) {
                            tab.fromExternalIntent = true;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Reached by type 6 from the file-URL dialog and by any other unknown type. It repeats
            // the non-file path of case 5 without the warning.
            default: {
                UrlInitializer initializer = new UrlInitializer((String) this.payload);
                BrowserPresenter presenter = (BrowserPresenter) this.target;
                presenter.newTab(initializer, true);
                presenter.openedFromIntent = true;
                BrowserTab tab = (BrowserTab) CollectionsKt.lastOrNull(((TabsManager) presenter.tabsManager).tabList);
                if (tab != null) {
                    tab.fromExternalIntent = true;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
