/*
 * A Kotlin zero-argument task that deletes the tab at the index fixed at construction through the
 * activity's presenter and returns Unit; with no presenter it does nothing.
 */
package app.browser.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import presenter.BrowserPresenter;

import polaris.downloader.browser.activity.BrowserActivity;

public final class TabSelectTask implements Function0 {
    public final BrowserActivity activity;
    public final int tabIndex;


    public TabSelectTask(BrowserActivity activity, int tab) {
        this.activity = activity;
        this.tabIndex = tab;
    }

    @Override
        public final Object invoke() {
        BrowserPresenter searchTabModel = this.activity.presenter;
        if (searchTabModel != null) {
            searchTabModel.deleteTab(this.tabIndex);
        }
        return Unit.INSTANCE;
    }
}
