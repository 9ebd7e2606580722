/*
 * Lets the user browse folders and pick one as the download location. onCreate builds the toolbar,
 * the folder list and the OK/Cancel buttons, then opens either the stored download path or the
 * storage root. showFolder is the single place that changes the current folder: it refills the
 * list adapter with the sorted subfolders and rebuilds a breadcrumb bar from that root down to the
 * current folder. OK checks that currentPath is writable before saving it to Preferences.
 */
package polaris.downloader.settings.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.TitleClickListener;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.e0_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import di.AppComponent;

import kotlin.reflect.KProperty;

import dialogs.ConfirmDialogs;

import polaris.downloader.BrowserApp;
import polaris.downloader.base.BaseActivity;
import polaris.downloader.download.DownloadException;
import polaris.downloader.download.DownloadUtils;
import polaris.downloader.download.MultiTaskRunnable;

import paths.PathUtils;

import preferences.Preferences;

import app.res2.AnimResources;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

import locationselection.DirectoryFilter;
import locationselection.FileListAdapter;

public class LocationSelectionActivity extends BaseActivity implements View.OnClickListener {
    /** Request code for starting this folder picker for a result. */
    public static final int REQUEST_CODE = 1;
    /**
     * Folder on display. Only showFolder sets it, and the OK button saves this value.
     */
    public String currentPath;
    public Button okButton;
    public ListView folderListView;
    public FileListAdapter folderAdapter;
    public HorizontalScrollView titleBarScroll;
    public LinearLayout titleBarHolder;
    public Button cancelButton;
    public final HashSet hiddenNames = new HashSet(Arrays.asList(".", "..", "lost+found"));
    public final DirectoryFilter folderFilter = new DirectoryFilter(this);
    public final Handler handler = new Handler();

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimResources.activity_left_in, AnimResources.activity_right_out);
    }

    @Override
    public void onClick(View view) {
        // The OK path returns in every case, so the shared transition at the end runs only for
        // Cancel or other views.
        if (view == this.okButton) {
            try {
                // A false result and a DownloadException both end in the missing-permission
                // message below. The preference stays unchanged in both cases.
                if (PathUtils.isValidPath(this.currentPath, null, true)) {
                    Preferences settings = BrowserApp.instance.settings;
                    String str = this.currentPath;
                    // getClass() throws NullPointerException if settings is null, which stops a
                    // write to a missing preferences object.
                    settings.getClass();
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    // Stores the chosen folder as the download path
                    KProperty[] kPropertyArr = Preferences.delegatedProperties;
                    settings.downloadPathDelegate.setValue(settings, kPropertyArr[5], str);
                    finish();
                    overridePendingTransition(AnimResources.activity_left_in, AnimResources.activity_right_out);
                    return;
                }
            } catch (DownloadException e) {
                e.printStackTrace();
            }
            // The message has one button. It is shown after a false validity result and also after
            // a caught exception.
            ConfirmDialogs.showMessage(this, 0, StringResources2.download_save_folder_miss_permission, StringResources2.action_return, 0, null);
            return;
        }
        if (view == this.cancelButton) {
            // Cancel closes the screen without touching the stored download path.
            finish();
        }
        overridePendingTransition(AnimResources.activity_left_in, AnimResources.activity_right_out);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent appComponent = BrowserApp.scheduler;
        e0_2.k();
        overridePendingTransition(AnimResources.activity_right_in, AnimResources.activity_left_out);
        setContentView(LayoutResources.activity_location_selection);
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        toolbar.setTitle(getResources().getString(StringResources2.title_download_location));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.folderListView = (ListView) findViewById(IdResources.folder_list_view);
        this.titleBarScroll = (HorizontalScrollView) findViewById(IdResources.folder_title_bar);
        this.titleBarHolder = (LinearLayout) findViewById(IdResources.title_bar_holder);
        this.okButton = (Button) findViewById(IdResources.ok_button);
        this.cancelButton = (Button) findViewById(IdResources.cancel_button);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        FileListAdapter fileListAdapter = new FileListAdapter(this, this);
        this.folderAdapter = fileListAdapter;
        this.folderListView.setAdapter(fileListAdapter);
        // The start folder depends on a string prefix test. With root "/storage/emulated/0" and
        // saved "/storage/emulated/0/Download", the list opens at Download. With saved
        // "/mnt/other/x", it opens at the root.
        if (!BrowserApp.instance.settings.getDownloadPath().startsWith(DownloadUtils.getSelectedPath(this))) {
            showFolder(DownloadUtils.getSelectedPath(this));
        } else {
            showFolder(BrowserApp.instance.settings.getDownloadPath());
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Call it on the UI thread: it touches the adapter and the views directly.
     */
    public final void showFolder(String str) {
        this.currentPath = str;
        File file = new File(str);
        List arrayList = new ArrayList();
        // listFiles returns null when the path is not a readable directory. The list then falls
        // back to empty, and the breadcrumbs are still built.
        File[] listFiles = file.listFiles(this.folderFilter);
        if (listFiles != null) {
            // Folders are ordered by File's natural order, which compares the path strings.
            Arrays.sort(listFiles);
            arrayList = Arrays.asList(listFiles);
        }
        FileListAdapter fileListAdapter = this.folderAdapter;
        // The adapter's own list is cleared and refilled in place, so the ListView keeps the same
        // backing list.
        ArrayList arrayList2 = fileListAdapter.files;
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        fileListAdapter.notifyDataSetChanged();
        // Breadcrumb views from the root folder down to the current one
        ArrayList arrayList3 = new ArrayList();
        LayoutInflater from = LayoutInflater.from(this);
        String selectedPath = DownloadUtils.getSelectedPath(this);
        // The loop walks up from the current folder, inserting each crumb at index 0 so that the
        // root ends up first. It stops at the selected root or at the filesystem top. For example,
        // root "/storage/emulated/0" and current ".../0/Download/Movies" give the crumbs root,
        // Download, Movies.
        while (file != null) {
            View inflate = from.inflate(LayoutResources.location_selection_title_item, null);
            TextView textView = (TextView) inflate.findViewById(IdResources.name_tv);
            boolean equals = file.getPath().equals(selectedPath);
            // The top crumb shows the root-folder label rather than a raw name such as "0" or "".
            if (file.getParentFile() == null || equals) {
                textView.setText(getResources().getText(StringResources2.root_folder));
            } else {
                textView.setText(file.getName());
            }
            // Each crumb carries its File as the tag and shares one click-listener type.
            inflate.setTag(file);
            inflate.setOnClickListener(new TitleClickListener(11, this));
            arrayList3.add(0, inflate);
            if (equals) {
                break;
            } else {
                file = file.getParentFile();
            }
        }
        // The old crumbs are removed first, so the bar shows only the new chain.
        this.titleBarHolder.removeAllViews();
        Iterator it = arrayList3.iterator();
        while (it.hasNext()) {
            this.titleBarHolder.addView((View) it.next());
        }
        // The task is posted 100 ms later on the scroll view, after the new crumbs have been
        // added.
        this.titleBarScroll.postDelayed(new MultiTaskRunnable(8, this), 100L);
    }
}
