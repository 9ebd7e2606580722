/*
 * An item click listener that loads the site address at the clicked position in the current
 * browser tab, logs the click, then sends a back key through the Android input shell tool. The
 * three switch branches run the same steps, so the action code given at construction does not
 * change the outcome.
 */
package app.browser.listeners;

import android.view.View;
import android.widget.AdapterView;

import presenter.BrowserPresenter;
import analytics.Analytics;
import kotlin.jvm.internal.Intrinsics;
import app.web.SiteUrls;

import polaris.downloader.browser.activity.BrowserActivity;

public final class YoutubeItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final BrowserActivity activity;


    public YoutubeItemClickListener(BrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
        public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        try {
            switch (this.action) {
                case 0:
                    BrowserPresenter searchTabModel = this.activity.presenter;
                    if (searchTabModel != null) {
                        // The list position indexes SiteUrls.urls directly, so the adapter's rows
                        // must follow that array's order; a position past its end throws
                        // ArrayIndexOutOfBoundsException, which is rethrown below.
                        String url = SiteUrls.urls[i];
                        // A null array entry throws NullPointerException here, before anything is
                        // loaded.
                        Intrinsics.checkNotNullExpressionValue(url, "get(...)");
                        searchTabModel.loadUrl(url);
                    }
                    // The event is logged and the back key is sent even when there is no presenter
                    // and no URL was loaded.
                    Runtime runtime = Runtime.getRuntime();
                    Analytics analytics = Analytics.getInstance();
                    Analytics analytics2 = analytics;
                    analytics2.getClass();
                    Analytics.logEvent(null, "download_youtube_other_click");
                    // simulates a back key press
                    runtime.exec("input keyevent 4");
                    break;

                case 1:
                    BrowserPresenter searchTabModel2 = this.activity.presenter;
                    if (searchTabModel2 != null) {
                        String url2 = SiteUrls.urls[i];
                        Intrinsics.checkNotNullExpressionValue(url2, "get(...)");
                        searchTabModel2.loadUrl(url2);
                    }
                    Runtime runtime2 = Runtime.getRuntime();
                    Analytics analytics3 = Analytics.getInstance();
                    Analytics analytics4 = analytics3;
                    analytics4.getClass();
                    Analytics.logEvent(null, "download_youtube_other_click");
                    runtime2.exec("input keyevent 4");
                    break;

                default:
                    BrowserPresenter searchTabModel3 = this.activity.presenter;
                    if (searchTabModel3 != null) {
                        String url3 = SiteUrls.urls[i];
                        Intrinsics.checkNotNullExpressionValue(url3, "get(...)");
                        searchTabModel3.loadUrl(url3);
                    }
                    Runtime runtime3 = Runtime.getRuntime();
                    Analytics analytics5 = Analytics.getInstance();
                    Analytics analytics6 = analytics5;
                    analytics6.getClass();
                    Analytics.logEvent(null, "download_youtube_other_click");
                    runtime3.exec("input keyevent 4");
                    break;

            }
        } catch (Throwable thrown) {
            // The IOException from exec and the index or null errors above all leave onItemClick
            // through this unchecked rethrow.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
