/*
 * Sets up the drawer's tab list with a vertical linear layout and a TabAdapter. On showTabs it
 * refreshes the rows and scrolls to the current tab.
 */
package app.browser.tasks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.web.BrowserTab;
import controller.UiController;
import utils.ThemeUtils;

import polaris.downloader.browser.activity.BrowserActivity;

/**
 * The tab list in the drawer. Row taps go to the screen (uiController); the delete icons take the
 * theme's icon colour.
 */
public final class TabsDrawer {
    public final UiController uiController;
    public final int iconColor;
    public final TabAdapter adapter;
    public final RecyclerView list;

    public TabsDrawer(BrowserActivity activity, RecyclerView list) {
        // The activity serves as the UiController that row taps go to.
        this.uiController = activity;
        // Resolved once at construction, so a later theme change does not update it.
        this.iconColor = ThemeUtils.getThemeColor(activity, android.R.attr.textColorSecondary);
        this.list = list;
        this.adapter = new TabAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
    }

    public final void showTabs(List<BrowserTab> tabs, BrowserTab current) {
        adapter.showTabs(tabs, current);
        // indexOf uses equals and gives -1 when current is null or not in the list, and then no
        // scroll happens.
        int index = tabs.indexOf(current);
        if (index >= 0) {
            list.scrollToPosition(index);
        }
    }
}
