/*
 * A Kotlin one-argument callback whose action code decides what the argument is. Case 0 takes a
 * list of most-visited entries for the home view, and case 1 takes the search view whose button
 * clears text, stops loading or reloads. Case 2 reloads the current tab. Any other code treats the
 * argument as find-in-page text: it starts the search in the current tab's WebView, stores the
 * result on the activity as findResult, shows the find bar, and routes the bar's next, back and
 * quit buttons to the activity's own click handling.
 */
package app.browser.listeners;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.browser.tasks.TaggedWrapper;
import presenter.BrowserPresenter;
import app.web.BrowserTab;
import app.res2.IdResources;
import tabs.TabsManager;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.home.view.HomeView;
import polaris.downloader.view.SearchView;

public final class FindBarCallback implements Function1 {
    public final int action;
    public final BrowserActivity activity;


    public FindBarCallback(BrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
        public final Object invoke(Object it) {
        switch (this.action) {
            case 0:
                Unit unit = Unit.INSTANCE;
                List it2 = (List) it;
                HomeView homere = this.activity.homeView;
                if (homere != null) {
                    // The list is copied into a new Vector, so the home view gets its own
                    // collection rather than the caller's list; with no home view the list is
                    // dropped.
                    homere.updateMostVisit(new Vector(it2));
                }
                return unit;
            case 1:
                Unit refreshUnit = Unit.INSTANCE;
                SearchView searchView = (SearchView) it;
                ViewGroup.LayoutParams layoutParams2 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                // While the search view has focus, the button clears the typed text instead of
                // acting on the page.
                if (searchView.hasFocus()) {
                    searchView.setText("");
                } else {
                    TabsManager tabModel = this.activity.getTabsManager();
                    BrowserTab browserTab = (BrowserTab) tabModel.currentTab;
                    if (browserTab != null) {
                        // stop a page that is still loading, otherwise reload it
                        if ((browserTab.webView != null ? browserTab.webView.getProgress() : 100) < 100) {
                            WebView webView = browserTab.webView;
                            if (webView != null) {
                                webView.stopLoading();
                            }
                        } else if (browserTab.proxyUtils != null) {
                            WebView webView2 = browserTab.webView;
                            if (webView2 != null) {
                                webView2.reload();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("proxyUtils");
                            // Never reached, because the call above always throws.
                            throw null;
                        }
                    }
                }
                return refreshUnit;
            case 2:
                Unit reloadUnit = Unit.INSTANCE;
                String str4 = (String) it;
                ViewGroup.LayoutParams layoutParams3 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                // Reloads the current tab under the same proxyUtils requirement as case 1; with no
                // current tab this does nothing.
                TabsManager tabModel2 = this.activity.getTabsManager();
                BrowserTab browserTab2 = (BrowserTab) tabModel2.currentTab;
                if (browserTab2 != null) {
                    if (browserTab2.proxyUtils == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("proxyUtils");
                        throw null;
                    }
                    WebView webView3 = browserTab2.webView;
                    if (webView3 != null) {
                        webView3.reload();
                    }
                }
                return reloadUnit;
            default:
                Unit findUnit = Unit.INSTANCE;
                String str2 = (String) it;
                ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                // A null text fails here with Kotlin's null-parameter exception; an empty text
                // returns without showing the find bar.
                Intrinsics.checkNotNullParameter(str2, "text");
                if (str2.length() > 0) {
                    BrowserTab tab;
                    BrowserPresenter searchTabModel = this.activity.presenter;
                    if (searchTabModel == null || (tab = ((TabsManager) searchTabModel.tabsManager).currentTab) == null) {
                        // With no presenter or no current tab, findResult becomes null, but the
                        // bar is still shown with the query.
                        it = null;
                    } else {
                        WebView view = tab.webView;
                        if (view != null) {
                            // findAllAsync searches without blocking; match results come back
                            // through the WebView, not through this method.
                            view.findAllAsync(str2);
                        }
                        // The searched tab is wrapped with tag 16, and that wrapper becomes the
                        // activity's findResult.
                        it = new TaggedWrapper(16, tab);
                    }

                    // show the find bar with the query and wire its buttons
                    BrowserActivity browserActivity = this.activity;
                    browserActivity.findResult = (TaggedWrapper) it;
                    // 0 is View.VISIBLE.
                    browserActivity.findViewById(IdResources.search_bar).setVisibility(0);
                    StringBuilder sb = new StringBuilder();
                    // The query is shown between single quotes, so the text cat appears as 'cat'.
                    sb.append('\'');
                    sb.append(str2);
                    sb.append('\'');
                    ((TextView) this.activity.findViewById(IdResources.search_query)).setText(sb.toString());
                    ((ImageButton) this.activity.findViewById(IdResources.button_next)).setOnClickListener(this.activity);
                    ((ImageButton) this.activity.findViewById(IdResources.button_back)).setOnClickListener(this.activity);
                    ((ImageButton) this.activity.findViewById(IdResources.button_quit)).setOnClickListener(this.activity);
                }
                return findUnit;

        }
    }
}
