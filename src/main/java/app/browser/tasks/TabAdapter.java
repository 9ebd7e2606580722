/*
 * Keeps its own copy of the tab list and the current tab, both fed by showTabs. It binds each
 * row's title, icon and selected state. Every showTabs call rebinds all rows.
 */
package app.browser.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableIds;
import app.res2.LayoutResources;
import app.web.BrowserTab;

/**
 * The rows of the tab list in the drawer: title and icon of each tab, the shown one marked.
 */
public final class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
    public final TabsDrawer host;
    public final ArrayList<BrowserTab> tabs = new ArrayList<>();
    public BrowserTab currentTab;

    public TabAdapter(TabsDrawer host) {
        this.host = host;
    }

    public final void showTabs(List<BrowserTab> list, BrowserTab current) {
        tabs.clear();
        // Copying means later changes to the caller's list are not seen until showTabs runs again.
        tabs.addAll(list);
        currentTab = current;
        // A full refresh: every row is rebound and no change animations run.
        notifyDataSetChanged();
    }

    @Override
    public final TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.tab_list_item, parent, false);
        return new TabViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(TabViewHolder holder, int position) {
        BrowserTab tab = tabs.get(position);
        // getTitle must not return null, since its length is read. Fallback example: an empty
        // title with url "example.org" shows the url, and when both are empty the home string is
        // shown.
        String title = tab.getTitle();
        if (title.length() == 0) {
            title = tab.getUrl();
        }
        if (title.length() == 0) {
            title = holder.itemView.getContext().getString(app.res2.StringResources2.home);
        }
        holder.titleView.setText(title);
        // A tab with no favicon gets the generic webpage icon, so a recycled row never keeps
        // another tab's icon.
        if (tab.favicon != null) {
            holder.faviconView.setImageBitmap(tab.favicon);
        } else {
            holder.faviconView.setImageResource(DrawableIds.ic_webpage);
        }
        // The comparison is by identity, so only the very same object is marked. A null currentTab
        // marks no row.
        holder.tabBackground.setSelected(tab == currentTab);
        holder.titleView.setSelected(tab == currentTab);
    }

    @Override
    public final int getItemCount() {
        return tabs.size();
    }
}
