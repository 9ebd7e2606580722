/*
 * Holds one row of the most-visited list and routes its input. Tapping the row opens the entry's
 * url and logs an event. Tapping the more icon or long-pressing the row shows the history popup
 * menu, backed by MostVisitedMenuListener. Each handler looks up the entry in the adapter's items
 * at the holder's current adapter position, so it acts on the entry the row holds now.
 */
package briderix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;

import app.dialogs.DialogHelper;

import app.res2.IdResources;
import app.res2.MenuResources;

import analytics.Analytics;

import data.HistoryItem;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.home.view.HomeView;

public final class MostVisitedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
	public final TextView subtitleView;
	public final TextView titleView;
	public final ImageView logoView, moreView;
	public final HomeView homeView;
	
	public MostVisitedViewHolder(HomeView homeView, View view)
	{
		super(view);
		this.homeView = homeView;
		
		titleView = view.findViewById(IdResources.title);
		subtitleView = view.findViewById(IdResources.subtitle);
		logoView = view.findViewById(IdResources.logo);
		moreView = view.findViewById(IdResources.more);
		
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
		moreView.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View view)
	{
		final int n = getAdapterPosition();
		// -1 is RecyclerView's NO_POSITION, returned while the holder is not bound to an item,
		// e.g. during a removal; the click is dropped rather than indexing the list with -1.
		if(n == -1L)
		{
			return;
		}
		
		if(view == itemView)
		{
			HistoryItem item = (HistoryItem) ((AbstractList) homeView.mostVisitAdapter.items).get(n);
			BrowserActivity activity = homeView.activity;
			if(activity != null)
			{
				activity.openUrl(item.url);
			}
			Analytics.logEvent(null, "home_mostvisited_click");
		}
		else if(view == moreView)
		{
			HistoryItem item = (HistoryItem) ((AbstractList) homeView.mostVisitAdapter.items).get(n);
			
			DialogHelper.showPopupMenu(homeView.getContext(), view, MenuResources.history, new MostVisitedMenuListener(homeView, item));
		}
	}
	
	@Override
	public final boolean onLongClick(View view)
	{
		final int n = getAdapterPosition();
		if(n == -1L)
		{
			return false;
		}
		
		HistoryItem item = (HistoryItem) ((AbstractList) homeView.mostVisitAdapter.items).get(n);
		DialogHelper.showPopupMenu(homeView.getContext(), view, MenuResources.history, new MostVisitedMenuListener(homeView, item));
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}
}
