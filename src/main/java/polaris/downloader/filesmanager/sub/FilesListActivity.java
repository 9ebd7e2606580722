package polaris.downloader.filesmanager.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.DownloadTask;

import analytics.Analytics;

import flowable.FlowableFilter;
import flowable.FlowableSubscribeOn;
import flowable.FlowableTransform;

import java.util.ArrayList;

import internal.Checks;

import presentation.ConnectionCallback;

import di.AppComponent;

import dialogs.ConfirmDialogs;

import app.dialogs.DeleteConfirmListener;

import polaris.downloader.BrowserApp;
import polaris.downloader.base.BaseActivity;
import polaris.downloader.filesmanager.widget.EmptyLayout;
import polaris.downloader.view.RecycleLinearLayoutManager;

import app.res2.ContentInfoWrapper;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

import app.location.tasks.MultiTaskAdapter;

import app.ui.callbacks.PolarisCallbacks;

import reactive.FileCategoryFlowable;
import reactive.Scheduler;

import events.AdConfig;

import misc.SharedHelper;

import ui.AndroidSchedulers;

import observers.ErrorConsumer;

import single.FlowableObserveOn;

import subscriptions.Disposable;

import selectors.FileTypeSelector;

import schedulers.SchedulersHolder;

import files.FileInfo;
import files.FileScanErrorHandler;
import files.FileScanMapper;
import files.FileScanner;

import adapters.FileItem;

/**
 * Lists files of one category and lets the user select items for deletion. A back press or the
 * toolbar home button first leaves select mode before it closes the screen.
 */
public class FilesListActivity extends BaseActivity implements View.OnClickListener
{
	public ArrayList files;
	public ConnectionCallback presenter;
	public FileItem adapter;
	public RecyclerView fileList;
	public EmptyLayout emptyLayout;
	public Toolbar toolbar;
	public ImageView selectAllView, deleteView;
	public LinearLayout nativeContainer;

	public String category = "other";
	public static final int DEFAULT_FLAG = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppComponent appComponent = BrowserApp.appComponent;
		DownloadTask.ensureInitialized();
		setContentView(LayoutResources.activity_file_list);
		this.configureSystemBars();
		toolbar = (Toolbar) findViewById(IdResources.toolbar);
		emptyLayout = (EmptyLayout) findViewById(IdResources.empty_layout);
		fileList = (RecyclerView) findViewById(IdResources.file_list);
		selectAllView = (ImageView) findViewById(IdResources.select_all);
		deleteView = (ImageView) findViewById(IdResources.delete);
		nativeContainer = (LinearLayout) findViewById(IdResources.native_container);
		findViewById(IdResources.select_all).setOnClickListener(this);
		findViewById(IdResources.delete).setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// This overwrites the "other" default, so a bundle without this key leaves category
			// null. TextUtils.equals then matches nothing, and the title and empty text fall back
			// to the "others" strings.
			category = extras.getString("file_category_index");
		}
		toolbar.setTitle(getCategoryTitle());
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		presenter = new ConnectionCallback(category, this);
		emptyLayout.setEmptyDescId(getContentTextResId());
		files = new ArrayList();
		adapter = new FileItem(category, files, this, this);
		fileList.setAdapter(adapter);
		// Only "pic" gets a grid layout; every other category, including null, gets a linear list.
		if (TextUtils.equals(category, "pic")) {
			fileList.setLayoutManager(new GridLayoutManager());
		} else {
			fileList.setLayoutManager(new RecycleLinearLayoutManager(1));
		}
		// The empty layout starts in loading state until the first scan result arrives.
		if (emptyLayout != null) {
			emptyLayout.setEmptyStatus(EmptyLayout.LOADING_STATUS);
		}

		// Listen for events and tie the subscription to the presenter so it is released in onDestroy.
		Disposable subscription = AdConfig.getInstance().subscribe(new PolarisCallbacks(13, this), new FileScanErrorHandler());
		AdConfig.getInstance().addSubscription(presenter, subscription);

		// This resets select mode and the toolbar title before the buttons are set up below, so
		// selectMode is false at this point and the early return is not taken.
		clearSelection();

		if (adapter != null)
		{
			if (adapter.selectMode)
			{
				selectAllView.setVisibility(View.VISIBLE);
				deleteView.setEnabled(adapter.selected.size() != 0);
				return;
			}
			selectAllView.setVisibility(View.GONE);
			// Outside select mode, delete is enabled only when there are items. Tapping it then
			// enters select mode instead of deleting.
			deleteView.setEnabled(adapter.items.size() != 0);
		}
	}

	@Override
	public final void onBackPressed()
	{
		// Back only leaves select mode; the activity closes on a second press.
		if (adapter != null && adapter.selectMode) {
			clearSelection();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		if (presenter != null)
		{
			// This must run before model is disposed and nulled, so the event subscription stored
			// under this presenter in onCreate is released. Clearing view keeps late callbacks
			// from reaching a destroyed activity.
			AdConfig.getInstance().unsubscribe(presenter);
			if (presenter.model != null)
			{
				presenter.model.dispose();
				presenter.model = null;
			}
			presenter.view = null;
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// This assumes adapter is non-null, which holds once onCreate has run.
				if (adapter.selectMode) {
					clearSelection();
				} else {
					finish();
				}
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// The first tap on delete only enters select mode; a later tap with at least one selected
		// path opens the confirm dialog.
		if (v.getId() == IdResources.delete)
		{
			if (adapter != null)
			{
				if (!adapter.selectMode)
				{
					adapter.selectMode = true;
					int selectCount = adapter.selected.size();
					adapter.callback.showSelectedCount(selectCount);
					adapter.notifyDataSetChanged();
					if (selectAllView != null)
					{
						selectAllView.setVisibility(View.VISIBLE);
					}
				} else {
					ArrayList selected = adapter.selected;
					int size = selected.size();
					// The selected list holds path strings; they are copied into an array so the
					// dialog listener gets a fixed snapshot.
					String[] paths = new String[size];
					for (int i = 0; i < selected.size(); i++)
					{
						paths[i] = (String) selected.get(i);
					}
					// With nothing selected, the tap does nothing and select mode stays on.
					if (size > 0)
					{
						AppCompatActivity activity = adapter.activity;
						ConfirmDialogs.show(activity, null,
								String.format(activity.getResources().getString(StringResources2.delete_item_title), size),
								activity.getResources().getString(StringResources2.s_dialog_delete),
								activity.getResources().getString(StringResources2.report_cancel),
								new DeleteConfirmListener(adapter, paths, 2));
					}
				}
			}
		}
		else if (v.getId() == IdResources.select_all)
		{
			if (adapter != null && adapter.selectMode)
			{
				ArrayList selected = adapter.selected;
				// Select-all toggles. When every item is selected, it removes only the paths of
				// the listed items and resets the count to 0.
				if (adapter.allSelected) {
					if (selected != null)
					{
						ArrayList items = adapter.items;
						int size = items.size();
						for (int i = 0; i < size; i++)
						{
							FileInfo item = (FileInfo) items.get(i);
							if (selected.contains(item.path))
							{
								selected.remove(item.path);
							}
						}
						adapter.callback.showSelectedCount(0);
						adapter.notifyDataSetChanged();
						adapter.allSelected = false;
					}
				} else {
					if (selected != null)
					{
						ArrayList items = adapter.items;
						int size = items.size();
						for (int i = 0; i < size; i++)
						{
							FileInfo item = (FileInfo) items.get(i);
							// The contains check keeps selected free of duplicates, so
							// selected.size() equals the number of distinct chosen paths.
							if (!selected.contains(item.path))
							{
								selected.add(item.path);
							}
						}
						adapter.callback.showSelectedCount(selected.size());
						adapter.notifyDataSetChanged();
						adapter.allSelected = true;
					}
				}
			}
		}
	}

	/**
	 * Each varargs value is a category to scan. Results reach the presenter on the main thread.
	 */
	public final void scanFiles(String... category)
	{
		if (presenter != null)
		{
			// Any previous scan is removed from the model first, so two scans never deliver into
			// the same list at once.
			if (presenter.model != null && presenter.query != null)
			{
				presenter.model.delete(presenter.query);
			}

			// Scan the requested categories in the background and deliver the collected list on the main thread.
			FileScanner scanner = FileScanner.getInstance();
			FlowableTransform categories = new FlowableTransform(FileCategoryFlowable.fromArray(category), new SharedHelper(29), 2);
			FileCategoryFlowable found = new FlowableFilter(categories, new FileTypeSelector(29), 1)
					.flatMap(new ContentInfoWrapper(15, scanner), Integer.MAX_VALUE);
			FlowableTransform mapped = new FlowableTransform(found, new MultiTaskAdapter(11, scanner), 2);
			FlowableFilter filtered = new FlowableFilter(mapped, new FileScanMapper(), 1);
			Scheduler scheduler = SchedulersHolder.scheduler;
			Checks.requireNonNull(scheduler, "scheduler is null");
			FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn(filtered, scheduler, 0);
			Checks.verifyPositive(16, "capacityHint");
			ErrorConsumer query = new FlowableObserveOn(subscribeOn)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new MultiTaskAdapter(14, presenter), Checks.defaultErrorHandler);
			// The handle is kept so the next scan can cancel this one. It is added to model only
			// while model exists, which is false after onDestroy.
			presenter.query = query;
			if (presenter.model != null)
			{
				presenter.model.add(query);
			}
		}
	}

	/**
	 * Replaces the toolbar title with the selected count, for example 3 gives the formatted text
	 * with 3 in place of its placeholder.
	 */
	public final void showSelectedCount(int count)
	{
		getSupportActionBar().setTitle(String.format(getResources().getString(StringResources2.bottom_confirm_menu_title), count));
	}

	public final void clearSelection()
	{
		if (adapter != null)
		{
			adapter.selectMode = false;
			adapter.selected.clear();
			adapter.notifyDataSetChanged();
			if (selectAllView != null)
			{
				selectAllView.setVisibility(View.GONE);
			}
			if (deleteView != null)
			{
				// Delete stays enabled after clearing even when the list is empty. onCreate uses a
				// different rule, based on item count.
				deleteView.setEnabled(true);
			}
			toolbar.setTitle(getCategoryTitle());
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		if (nativeContainer != null) {
			nativeContainer.setVisibility(View.GONE);
		}

		// Any category other than "video" or "pic" logs the "other" events.
		if (TextUtils.equals(category, "video"))
		{
			Analytics.getInstance().logEvent(null, "download_page_download_video_show");

			Analytics.getInstance().logEvent(null, "mainpage_video");
		}
		else if (TextUtils.equals(category, "pic"))
		{
			Analytics.getInstance().logEvent(null, "download_page_download_pic_show");

			Analytics.getInstance().logEvent(null, "mainpage_picture");
		}
		else
		{
			Analytics.getInstance().logEvent(null, "download_page_download_other_show");

			Analytics.getInstance().logEvent(null, "mainpage_others");
		}

		if (presenter != null)
		{
			// Each resume reloads the list, so files changed elsewhere show up on return.
			presenter.refresh();
		}
	}

	/**
	 * Unknown or null categories map to the "others" label.
	 */
	public final int getCategoryTitle()
	{
		int id = StringResources2.s_label_others;
		if (TextUtils.equals(category, "apk"))
		{
			id = StringResources2.s_label_apk;
		}
		else if (TextUtils.equals(category, "zip"))
		{
			id = StringResources2.s_label_rar;
		}
		else if (TextUtils.equals(category, "doc"))
		{
			id = StringResources2.s_label_documents;
		}
		else if (TextUtils.equals(category, "audio"))
		{
			id = StringResources2.s_label_music;
		}
		else if (TextUtils.equals(category, "other"))
		{
			id = StringResources2.s_label_others;
		}
		else if (TextUtils.equals(category, "pic"))
		{
			id = StringResources2.s_label_images;
		}
		else if (TextUtils.equals(category, "video"))
		{
			id = StringResources2.s_label_videos;
		}
		return id;
	}

	/**
	 * Uses the same category mapping as getCategoryTitle, but for the text shown when the list is
	 * empty.
	 */
	private int getContentTextResId()
	{
		int id = StringResources2.no_others;
		if (TextUtils.equals(category, "apk"))
		{
			id = StringResources2.no_apk;
		}
		else if (TextUtils.equals(category, "zip"))
		{
			id = StringResources2.no_rar;
		}
		else if (TextUtils.equals(category, "doc"))
		{
			id = StringResources2.no_documents;
		}
		else if (TextUtils.equals(category, "audio"))
		{
			id = StringResources2.no_music;
		}
		else if (TextUtils.equals(category, "other"))
		{
			id = StringResources2.no_others;
		}
		else if (TextUtils.equals(category, "pic"))
		{
			id = StringResources2.no_images;
		}
		else if (TextUtils.equals(category, "video"))
		{
			id = StringResources2.no_videos;
		}
		return id;
	}
}
