/*
 * Lists the mounted storage volumes and shows the current download path. Tapping a non-removable
 * volume opens LocationSelectionActivity to pick a folder. Tapping a removable volume checks the
 * app's own Download folder on it: if that folder is writable, a confirm dialog shows the path;
 * otherwise an "unavailable" message is shown. onResume refreshes the path label, so a folder
 * chosen on the other screen shows up on return.
 */
package polaris.downloader.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.e0_2;

import analytics.Analytics;

import app.util2.NetworkUtils;
import app.util2.PathFormatter;
import app.util2.StorageVolumeInfo;

import app.media.ui.ItemAdapter;

import java.io.File;
import java.util.ArrayList;

import di.AppComponent;

import dialogs.ConfirmDialogs;

import app.dialogs.DeleteConfirmListener;

import polaris.downloader.BrowserApp;
import polaris.downloader.base.BaseActivity;
import polaris.downloader.download.DownloadException;

import paths.PathUtils;

import app.res2.AnimResources;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

public class StorageSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_FLAG = 0;
    public ListView settingList;
    public ItemAdapter storageAdapter;
    /**
     * Only mounted volumes are kept. The adapter receives this same list, so list positions match
     * its indices.
     */
    public ArrayList storageItems;
    public TextView fullPathView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimResources.activity_left_in, AnimResources.activity_right_out);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent appComponent = BrowserApp.scheduler;
        e0_2.k();
        overridePendingTransition(AnimResources.activity_right_in, AnimResources.activity_left_out);
        setContentView(LayoutResources.activity_storage_setting);
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        toolbar.setTitle(getResources().getString(StringResources2.title_download_location));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.settingList = (ListView) findViewById(IdResources.setting_lv);
        // Unmounted volumes are filtered out below, so an ejected card never appears as a row.
        ArrayList listStorageVolumes = NetworkUtils.listStorageVolumes(this);
        this.storageItems = new ArrayList();
        for (Object storageVolume : listStorageVolumes) {
            StorageVolumeInfo storageItem = (StorageVolumeInfo) storageVolume;
            if (storageItem.mounted) {
                this.storageItems.add(storageItem);
            }
        }
        ItemAdapter itemAdapter = new ItemAdapter(this, this, this.storageItems);
        this.storageAdapter = itemAdapter;
        this.settingList.setAdapter(itemAdapter);
        this.settingList.setOnItemClickListener(this);
        this.fullPathView = (TextView) findViewById(IdResources.download_full_path);
        String string = getString(StringResources2.download_default_save_path);
        String downloadPath = BrowserApp.instance.settings.getDownloadPath();
        // An empty stored path is passed through PathFormatter.formatPath before it is displayed.
        if (TextUtils.isEmpty(downloadPath)) {
            downloadPath = PathFormatter.formatPath(BrowserApp.instance.settings.getDownloadPath());
        }
        // The path fills the format argument of the default-save-path label.
        this.fullPathView.setText(String.format(string, downloadPath));
        Analytics.getInstance().getClass();
        // Each time the screen is created, one page-show event is logged.
        Analytics.logEvent(null, "settings_downloadlocation_page_show");
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ArrayList arrayList = this.storageItems;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i2 = 0; i2 < this.storageItems.size(); i2++) {
                if (i2 == i) {
                    StorageVolumeInfo storageItem = (StorageVolumeInfo) this.storageItems.get(i);
                    if (storageItem != null) {
                        if (!storageItem.removable) {
                            // Internal storage gets the full folder browser. The result arrives
                            // later through the stored preference, which onResume reads.
                            startActivity(new Intent(this, LocationSelectionActivity.class));
                            return;
                        }
                        // On removable storage only the app's own folder is writable
                        String absolutePath = new File(storageItem.path, "/Android/data/" + getApplicationContext().getPackageName() + "/files/Download").getAbsolutePath();
                        try {
                            // If the folder is writable, a confirm dialog shows the path. A false
                            // result or a DownloadException shows the "unavailable" message
                            // instead.
                            if (PathUtils.isValidPath(absolutePath, null, true)) {
                                // The confirm listener receives the exact path shown in the
                                // dialog.
                                ConfirmDialogs.showConfirm(this, null, String.format(getString(StringResources2.download_4_4_sdcard_save_folder), absolutePath), getString(StringResources2.action_confirm), getString(StringResources2.action_cancel), new DeleteConfirmListener(4, this, absolutePath));
                                return;
                            }
                        } catch (DownloadException e) {
                            e.printStackTrace();
                        }
                        ConfirmDialogs.showMessage(this, 0, StringResources2.download_sdcard_unavailable, StringResources2.action_confirm, StringResources2.action_cancel, null);
                        return;
                    }
                    // A null entry in the list is ignored.
                    return;
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        String downloadPath = BrowserApp.instance.settings.getDownloadPath();
        if (!TextUtils.isEmpty(downloadPath)) {
            this.fullPathView.setText(String.format(getString(StringResources2.download_default_save_path), downloadPath));
        }
        this.storageAdapter.notifyDataSetChanged();
    }
}
