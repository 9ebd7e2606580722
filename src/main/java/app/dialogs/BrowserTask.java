/*
 * Runs follow-up steps against the browser activity as an Rx Action. kind 0 works on the current
 * tab: a tab showing a special URL passes its web view and request headers to its WebViewHandler,
 * and the activity's result handler is then given the tab's URL. Every other kind builds the
 * history page on the disk scheduler and delivers it on the main scheduler to a FindBarCallback.
 * The stored UiController must be a BrowserActivity.
 */
package app.dialogs;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.view.AssistSafeWebView;

import app.browser.tasks.ResultHandler;
import ads.AdHelper;
import app.util2.UrlUtils;
import kotlin.jvm.internal.Intrinsics;
import app.web.BrowserTab;
import app.web.WebViewHandler;
import historypage.HistoryPageFactory;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import app.browser.listeners.FindBarCallback;

public final class BrowserTask implements Action {
    public final controller.UiController activity;
    public final int kind;

    public BrowserTask(controller.UiController activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 :
                BrowserActivity browserActivity = (BrowserActivity) this.activity;
                final BrowserTab tab = browserActivity.getTabsModel().currentTab;

                // Only special URLs go to the WebViewHandler; a missing tab or web view skips this
                // step without error.
                if (tab != null && UrlUtils.isSpecialUrl(tab.getUrl())) {
                    WebViewHandler webHandler = tab.webHandler;
                    AssistSafeWebView assistSafeWebView = tab.webView;
                    if (assistSafeWebView != null) {
                        webHandler.handle(assistSafeWebView, tab.requestHeaders);
                    }
                }
                // The URL update happens for any current tab, special or not, as long as a result
                // handler exists.
                if (tab != null) {
                    ResultHandler resultHandler = browserActivity.resultHandler;
                    if (resultHandler != null) {
                        resultHandler.update(tab.getUrl());
                    }
                }
                return;
        }
        final BrowserActivity browserActivity2 = (BrowserActivity) this.activity;
        HistoryPageFactory factory = browserActivity2.historyPageFactory;
        if (factory == null) {
            // This throws UninitializedPropertyAccessException when the factory has not been set,
            // so the activity's setup must have run first. The throw null after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("historyPageFactory");
            throw null;
        } else {
            // Building the page is scheduled on the disk scheduler; only its result is moved to
            // the main scheduler below.
            final Single historyPage = factory.buildPage().subscribeOn(browserActivity2.getDiskScheduler());
            Scheduler mainScheduler = browserActivity2.mainScheduler;
            if (mainScheduler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainScheduler");
                throw null;
            } else {
                AdHelper.subscribeBy(historyPage.observeOn(mainScheduler), new FindBarCallback(browserActivity2, 2));
                return;
            }
        }
    }

}
