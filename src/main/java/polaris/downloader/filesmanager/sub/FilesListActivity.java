/*
 * Shows the downloaded files of one category, read from the launching intent, in a list or grid
 * with a multi-select delete mode. onCreate wires the views, picks the title, empty text and
 * layout for the category, and hands the shared files list to the adapter and the category to the
 * presenter. scanFiles builds a background RxJava pipeline whose collected result goes to the
 * presenter on the main thread; its disposable is kept on the presenter so the next scan or
 * onDestroy can drop it. Selection state lives in the adapter and is changed here by the delete
 * and select-all buttons, back and home.
 */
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

import analytics.Analytics;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableToListSingle;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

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

import app.shared.AdConfig;

import misc.SharedHelper;

import filetype.FileTypeSelector;

import filemodel.Clock;
import filemodel.FileItem;

import files.FileScanErrorHandler;
import files.FileScanMapper;

import app.files.FileListAdapter;

public class FilesListActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * The same list instance is handed to the adapter in onCreate, so the activity and the adapter
	 * share one backing list.
	 */
	public ArrayList files;
	public ConnectionCallback presenter;
	public FileListAdapter adapter;
	public RecyclerView fileList;
	public EmptyLayout emptyLayout;
	public Toolbar toolbar;
	public ImageView selectAllView, deleteView;
	public LinearLayout nativeContainer;

	/**
	 * Category key chosen by the intent; it selects the title, empty text, layout manager,
	 * analytics events and the presenter's category. Unknown keys fall back to the "others"
	 * strings.
	 */
	public String category = "other";
	public static final int DEFAULT_FLAG = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppComponent appComponent = BrowserApp.appComponent;
		setContentView(LayoutResources.activity_file_list);
		this.configureSystemBars();
		toolbar = (Toolbar) findViewById(IdResources.toolbar);
		emptyLayout = (EmptyLayout) findViewById(IdResources.empty_layout);
		fileList = (RecyclerView) findViewById(IdResources.file_list);
		selectAllView = (ImageView) findViewById(IdResources.select_all);
		deleteView = (ImageView) findViewById(IdResources.delete);
		nativeContainer = (LinearLayout) findViewById(IdResources.native_container);
		// Both buttons share this activity as listener, and onClick tells them apart by view id.
		findViewById(IdResources.select_all).setOnClickListener(this);
		findViewById(IdResources.delete).setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// A bundle without this key keeps the "other" category, with the "others" title and
			// empty text.
			category = extras.getString("file_category_index", "other");
		}
		toolbar.setTitle(getCategoryTitle());
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// The presenter keeps a reference to this activity as its view, which onDestroy clears.
		presenter = new ConnectionCallback(category, this);
		// The empty text is set now, but it only shows once the layout is switched to
		// EMPTY_STATUS.
		emptyLayout.setEmptyDescId(getContentTextResId());
		files = new ArrayList();
		adapter = new FileListAdapter(category, files, this, this);
		fileList.setAdapter(adapter);
		// Only "pic" gets a grid layout; every other category gets a linear list.
		if (TextUtils.equals(category, "pic")) {
			// Images use three columns.
			fileList.setLayoutManager(new GridLayoutManager(this, 3));
		} else {
			fileList.setLayoutManager(new RecycleLinearLayoutManager(this, 1));
		}
		if (emptyLayout != null) {
			// The spinner stays up until something else changes the empty layout's status.
			emptyLayout.setEmptyStatus(EmptyLayout.LOADING_STATUS);
		}

		// Listen for events and tie the subscription to the presenter so it is released in onDestroy.
		Disposable subscription = AdConfig.getInstance().subscribeWithCallbacks(new PolarisCallbacks(13, this), new FileScanErrorHandler());
		AdConfig.getInstance().registerListener(presenter, subscription);

		// Starts outside selection mode with no paths selected, and sets the category title again.
		clearSelection();

		if (adapter != null)
		{
			if (adapter.selectionMode)
			{
				selectAllView.setVisibility(View.VISIBLE);
				deleteView.setEnabled(adapter.selectedPaths.size() != 0);
				return;
			}
			selectAllView.setVisibility(View.GONE);
			// Delete is enabled only when the adapter already has items. An empty list leaves it
			// disabled.
			deleteView.setEnabled(adapter.items.size() != 0);
		}
	}

	@Override
	public final void onBackPressed()
	{
		// While selecting, back only leaves selection mode, so a second press is needed to close
		// the screen.
		if (adapter != null && adapter.selectionMode) {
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
			// Unregistered before the presenter's state is torn down, so no further events reach
			// it.
			AdConfig.getInstance().removeListenerFor(presenter);
			if (presenter.model != null)
			{
				presenter.model.dispose();
				// Nulled after dispose so that scanFiles skips adding new queries to a disposed
				// container.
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
				// Home behaves like back: it leaves selection mode first and finishes only when
				// not selecting.
				if (adapter.selectionMode) {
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
		if (v.getId() == IdResources.delete)
		{
			if (adapter != null)
			{
				// The first tap on delete only enters selection mode and shows the current count.
				// A later tap deletes.
				if (!adapter.selectionMode)
				{
					adapter.selectionMode = true;
					int selectCount = adapter.selectedPaths.size();
					adapter.listActivity.showSelectedCount(selectCount);
					adapter.notifyDataSetChanged();
					if (selectAllView != null)
					{
						selectAllView.setVisibility(View.VISIBLE);
					}
				} else {
					// The selected paths are copied into an array before the dialog opens, so the
					// listener gets a snapshot of this moment's selection.
					ArrayList selected = adapter.selectedPaths;
					int size = selected.size();
					String[] paths = new String[size];
					for (int i = 0; i < selected.size(); i++)
					{
						paths[i] = (String) selected.get(i);
					}
					// With nothing selected the tap does nothing. With three paths selected, the
					// count 3 is formatted into the dialog title.
					if (size > 0)
					{
						AppCompatActivity activity = adapter.activity;
						ConfirmDialogs.showConfirm(activity, null,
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
			if (adapter != null && adapter.selectionMode)
			{
				ArrayList selected = adapter.selectedPaths;
				// Select-all toggles: if everything was selected, the paths of the current items
				// are removed; otherwise the missing ones are added.
				if (adapter.allSelected) {
					if (selected != null)
					{
						ArrayList items = adapter.items;
						int size = items.size();
						for (int i = 0; i < size; i++)
						{
							FileItem item = (FileItem) items.get(i);
							if (selected.contains(item.path))
							{
								selected.remove(item.path);
							}
						}
						// The count shown is 0 rather than the remaining size of the selection.
						adapter.listActivity.showSelectedCount(0);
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
							FileItem item = (FileItem) items.get(i);
							// The contains check keeps each path in the selection only once.
							if (!selected.contains(item.path))
							{
								selected.add(item.path);
							}
						}
						// With 5 items and 2 already selected, 3 paths are added and the title
						// shows 5.
						adapter.listActivity.showSelectedCount(selected.size());
						adapter.notifyDataSetChanged();
						adapter.allSelected = true;
					}
				}
			}
		}
	}

	public final void scanFiles(String... category)
	{
		if (presenter != null)
		{
			// The previous scan's subscription is removed from the container first, so only the
			// latest scan is tracked.
			if (presenter.model != null && presenter.query != null)
			{
				presenter.model.remove(presenter.query);
			}

			// Scan the requested categories in the background and deliver the collected list on the main thread.
			Clock scanner = Clock.getInstance();
			FlowableFilter categories = new FlowableFilter(Flowable.fromArray(category), new SharedHelper(29));
			Flowable found = new FlowableMap(categories, new FileTypeSelector(29))
					.flatMap(new ContentInfoWrapper(15, scanner), Integer.MAX_VALUE);
			FlowableFilter mapped = new FlowableFilter(found, new MultiTaskAdapter(11, scanner));
			FlowableMap filtered = new FlowableMap(mapped, new FileScanMapper());
			Scheduler scheduler = Schedulers.io();
			ObjectHelper.requireNonNull(scheduler, "scheduler is null");
			// All upstream work, from reading the category array to the final map, runs on the io
			// scheduler.
			FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn(filtered, scheduler, false);
			ObjectHelper.verifyPositive(16, "capacityHint");
			// toList waits for the whole stream to complete, then delivers a single list on the
			// main thread. Errors go to RxJava's default missing-handler path.
			Disposable query = new FlowableToListSingle(subscribeOn)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new MultiTaskAdapter(14, presenter), Functions.ON_ERROR_MISSING);
			// Stored so the next call can remove it, and added to the container so onDestroy
			// disposes it.
			presenter.query = query;
			if (presenter.model != null)
			{
				presenter.model.add(query);
			}
		}
	}

	public final void showSelectedCount(int count)
	{
		// The selection count replaces the category title. For example, a count of 2 is formatted
		// into the confirm-menu title string.
		getSupportActionBar().setTitle(String.format(getResources().getString(StringResources2.bottom_confirm_menu_title), count));
	}

	public final void clearSelection()
	{
		if (adapter != null)
		{
			adapter.selectionMode = false;
			adapter.selectedPaths.clear();
			adapter.notifyDataSetChanged();
			if (selectAllView != null)
			{
				selectAllView.setVisibility(View.GONE);
			}
			if (deleteView != null)
			{
				deleteView.setEnabled(true);
			}
			// The category title replaces any selection-count title set by showSelectedCount.
			toolbar.setTitle(getCategoryTitle());
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		if (nativeContainer != null) {
			// The native container is hidden on every resume.
			nativeContainer.setVisibility(View.GONE);
		}

		// Each resume logs two events per category. Any key other than "video" or "pic" is logged
		// under the "other" events.
		if (TextUtils.equals(category, "video"))
		{
			Analytics.logEvent(null, "download_page_download_video_show");

			Analytics.logEvent(null, "mainpage_video");
		}
		else if (TextUtils.equals(category, "pic"))
		{
			Analytics.logEvent(null, "download_page_download_pic_show");

			Analytics.logEvent(null, "mainpage_picture");
		}
		else
		{
			Analytics.logEvent(null, "download_page_download_other_show");

			Analytics.logEvent(null, "mainpage_others");
		}

		if (presenter != null)
		{
			// The list is reloaded on every resume, including the first one after onCreate.
			presenter.reload();
		}
	}

	public final int getCategoryTitle()
	{
		// Defaults to the "others" label, so an unmatched category still gets a valid resource.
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

	private int getContentTextResId()
	{
		// Same category mapping as the title. Note that "zip" maps to the rar text, and an
		// unmatched category gets the "others" text.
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
