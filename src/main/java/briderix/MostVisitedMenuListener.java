/*
 * Handles the popup menu for one most-visited entry: open it in a foreground or background tab,
 * bookmark it by title and url, or delete it by url. Nothing happens when the home view has no
 * activity, and every path returns false.
 */
package briderix;

import app.dispatch2.TaggedDispatcher;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.dialogs.OpenMode;

import app.res2.IdResources;

import io.reactivex.Completable;

import history.BookmarkDataSource;

import data.HistoryItem;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.home.view.HomeView;

import app.dispatch.DeleteTask;

public final class MostVisitedMenuListener implements PopupMenu.OnMenuItemClickListener
{
	public final HomeView homeView;
	public final HistoryItem                    item;
	
	public MostVisitedMenuListener(HomeView homeView, HistoryItem historyItem)
	{
		super();
		this.homeView = homeView;
		this.item = historyItem;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem menuItem)
	{
		BrowserActivity activity = homeView.activity;
		if(activity != null)
		{
			final HistoryItem item = this.item;
			if(menuItem.getItemId() == IdResources.action_open_new_tab)
			{
				activity.newTab(OpenMode.FOREGROUND, item.url);
				return false;
			}
			if(menuItem.getItemId() == IdResources.action_open_background)
			{
				activity.newTab(OpenMode.BACKGROUND, item.url);
				return false;
			}
			if(menuItem.getItemId() == IdResources.action_add_bookmark)
			{
				activity.addBookmark(item.title, item.url);
				return false;
			}
			if(menuItem.getItemId() == IdResources.action_delete)
			{
				// The DeleteTask runs on the topSitesCache scheduler, and its completion goes on
				// bookmarkCache to a TaggedDispatcher holding this listener.
				Completable.fromAction(new DeleteTask(12, (BookmarkDataSource) homeView.pageCache, item.url)).subscribeOn(homeView.topSitesCache).observeOn(homeView.bookmarkCache).subscribe(new CallbackCompletableObserver(new TaggedDispatcher(12, this)));
			}
		}
		return false;
	}
}
