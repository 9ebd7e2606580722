/*
 * Runs one deferred browser action as a Kotlin zero-argument function, chosen by the code given at
 * construction: confirming a pending action, closing tabs, opening a demo page, or showing a
 * report dialog for the current tab's address. Each branch returns Unit, so the task can be passed
 * wherever a Kotlin function is expected.
 */
package app.browser.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.tasks.DialogCallback;
import settingsactions.SettingsMiscAction;
import presenter.BrowserPresenter;
import app.web.BrowserTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import analytics.Analytics;
import app.dialogs.ActionItem;
import app.dialogs.DialogHelper;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import tabs.TabsManager;

import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;

public final class BrowserActionTask implements Function0 {
    public final int action;
    public final BrowserActivity activity;


    public BrowserActionTask(BrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
        public final Object invoke() {
        // Codes 0 to 2 pick a fixed branch; any other code, for example 3 or -1, opens the report
        // dialog.
        switch (this.action) {
            case 0:
                Unit unit = Unit.INSTANCE;
                ViewGroup.LayoutParams layoutParams2 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                BrowserActivity browserActivity = this.activity;
                browserActivity.onActionConfirmed();
                return unit;
            case 1:
                Unit closeAllUnit = Unit.INSTANCE;
                BrowserPresenter searchTabModel = this.activity.presenter;
                // With no presenter, nothing is closed and Unit is still returned.
                if (searchTabModel != null) {
                    // close every tab: first down to the current one, then from the front
                    while (((TabsManager) searchTabModel.tabsManager).lastIndex() != ((TabsManager) searchTabModel.tabsManager).currentIndex()) {
                        // This loop stops once lastIndex() equals currentIndex(), so each pass
                        // deletes the highest index while tabs sit after the current one.
                        searchTabModel.deleteTab(((TabsManager) searchTabModel.tabsManager).lastIndex());
                    }
                    while (((TabsManager) searchTabModel.tabsManager).currentIndex() != 0) {
                        // This loop then deletes from the front until currentIndex() reports 0.
                        searchTabModel.deleteTab(0);
                    }
                }
                return closeAllUnit;
            case 2:
                Unit demoUnit = Unit.INSTANCE;
                ViewGroup.LayoutParams layoutParams3 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                Analytics.logEvent(null, "download_report_watchdemo_click");
                this.activity.loadUrl("https://vimeo.com/356810502");
                return demoUnit;
            default:
                Unit reportUnit = Unit.INSTANCE;
                ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                BrowserActivity activity = this.activity;
                // With no current tab, url stays null and the address field is set with null,
                // which a TextView shows as empty.
                BrowserTab browserTab = activity.getTabsManager().currentTab;

                String url = browserTab != null ? browserTab.getUrl() : null;

                View view = LayoutInflater.from(BrowserApp.context).inflate(LayoutResources.dialog_report, null, false);
                ((TextView) view.findViewById(IdResources.address)).setText(url);
                // The got-it item runs a settings action with code 3 that carries the same url; no
                // second item is passed.
                DialogHelper.showConfirmDialog(activity, StringResources2.report_title, view, new ActionItem(StringResources2.got_it, new SettingsMiscAction(3, url)), null, new DialogCallback(3));
                return reportUnit;

        }
    }
}
