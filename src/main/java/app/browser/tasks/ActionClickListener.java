/*
 * Dispatches a view click to one of several actions chosen by an integer kind, with two untyped
 * objects supplying whatever each action casts them to. Kind 0 adds a history entry to speed dial,
 * 1 starts an intent, 2 handles an ad tap, and 3 and 4 open download and file popup menus. Every
 * other kind opens a folder in location selection. Callers such as HistoryAdapter build one
 * listener per row, so the kind and both objects are fixed at creation and must match the casts of
 * that branch.
 */
package app.browser.tasks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.List;

import app.ads.SlotAd;
import analytics.Analytics;
import data.HistoryItem;
import dial.SpeedDialAdder;
import app.dialogs.DialogHelper;
import app.files.FileMenuListener;
import app.files.FileViewHolder;
import locationselection.FileListAdapter;
import model.ProphetAdItem;
import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.download.DownloadInfo;
import polaris.downloader.download.DownloadMenuListener;
import polaris.downloader.download.DownloadingAdapter;
import polaris.downloader.settings.activity.LocationSelectionActivity;
import app.res2.DrawableIds;
import app.res2.MenuResources;
import app.res2.StringResources2;
import speeddial.SpeedDialStore;
import app.web.SpeedDialManager;
import app.web.ToastUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Second object handed to the action; its type depends on kind, for example the DialViewHolder
     * for kind 0 or the Intent for kind 1.
     */
    public final Object target;
    public final Object source;
    /**
     * Selects the branch of onClick; 0 to 4 have their own cases and any other value falls to the
     * folder-opening default.
     */
    public final int kind;

    /**
     * Takes the kind, then the source, then the target.
     */
    public ActionClickListener(int i, Object actionaware, Object listener) {
        this.kind = i;
        this.source = actionaware;
        this.target = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SpeedDialManager speedDialManager = SpeedDialManager.getInstance();
                SpeedDialStore speedDialStore = (SpeedDialStore) speedDialManager.store;
                // Nine or more dials counts as full, so with nine entries stored the toast is
                // shown and nothing is added.
                if (speedDialStore.dials.size() >= 9) {
                    ToastUtils.makeText(StringResources2.speed_dial_full, BrowserApp.instance, 0).show();
                } else {
                    HistoryItem historyItem = (HistoryItem) this.source;
                    String title = historyItem.title;
                    String url = historyItem.url;
                    SpeedDialManager speedDialManager2 = SpeedDialManager.getInstance();
                    SpeedDialStore speedDialStore2 = (SpeedDialStore) speedDialManager2.store;
                    // A URL already in speed dial gets the same success toast without a second
                    // add, so repeated taps never duplicate it.
                    if (speedDialStore2.contains(url)) {
                        ToastUtils.makeText(StringResources2.speed_dial_add_success, BrowserApp.instance, 0).show();
                    } else {
                        DialViewHolder dialViewHolder = (DialViewHolder) this.target;
                        // A holder position of -1 means the row is no longer bound; the icon only
                        // switches to done when the add itself reports success.
                        if (dialViewHolder.getAdapterPosition() != -1 && SpeedDialAdder.add(url, title)) {
                            ToastUtils.makeText(StringResources2.speed_dial_add_success, BrowserApp.instance, 0).show();
                            dialViewHolder.actionIcon.setImageResource(DrawableIds.ic_done_black_24dp);
                        }
                    }
                }
                return;
            }
            case 1:
                // The source must be a Context and the target an Intent; a missing handler is
                // logged instead of crashing the click.
                try {
                    ((Context) this.source).startActivity((Intent) this.target);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", activityNotFoundException);
                }
                return;
            case 2: {
                SlotAd slotAd = (SlotAd) this.target;
                String app2 = ((ProphetAdItem) slotAd.ad).getPackage();
                Context browserActivity = (BrowserActivity) this.source;
                // n becomes 1 only when the ad names a package that the package manager finds
                // installed; a null or empty name, a null result or a lookup failure leaves it 0.
                int n;
                if (app2 != null && !app2.isEmpty()) {
                    try {
                        if (browserActivity.getPackageManager().getPackageInfo(app2, 0) != null) {
                            n = 1;
                        } else {
                            n = 0;
                        }
                    } catch (PackageManager.NameNotFoundException notFound) {
                        n = 0;
                    }
                } else {
                    n = 0;
                }
                // App ads launch the installed app or open its store page, and web ads open their
                // URL. Any other type opens nothing but is still logged below.
                if (((ProphetAdItem) slotAd.ad).getType().equals("app")) {
                    if (n != 0) {
                        String packageName = ((ProphetAdItem) slotAd.ad).getPackage();
                        PackageManager pm = browserActivity.getPackageManager();
                        // An activity in the INFO category is tried first, and the LAUNCHER
                        // category only when that query finds none. The first match is started by
                        // explicit class name; if neither query finds one, nothing is started.
                        Intent i = new Intent("android.intent.action.MAIN");
                        i.addCategory("android.intent.category.INFO");
                        i.setPackage(packageName);
                        List<ResolveInfo> info2 = pm.queryIntentActivities(i, 0);
                        if (info2 == null || info2.size() <= 0) {
                            i.removeCategory("android.intent.category.INFO");
                            i.addCategory("android.intent.category.LAUNCHER");
                            i.setPackage(packageName);
                            info2 = pm.queryIntentActivities(i, 0);
                        }
                        Intent appi = null;
                        if (info2 != null && info2.size() > 0) {
                            appi = new Intent(i);
                            appi.setFlags(268435456);
                            appi.setClassName(info2.get(0).activityInfo.packageName, info2.get(0).activityInfo.name);
                        }
                        if (appi != null) {
                            browserActivity.startActivity(appi);
                        }
                    } else {
                        String packageName = ((ProphetAdItem) slotAd.ad).getPackage();
                        String slotId = slotAd.placement;
                        try {
                            // The placement id is embedded twice in the referrer parameter; for
                            // placement home it reads
                            // utm_source%3Dnullhome%26utm_campaign%3Dnullhome.
                            Uri uri = Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3Dnull" + slotId
                                    + "%26utm_campaign%3Dnull" + slotId);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            intent.setPackage("com.android.vending");
                            browserActivity.startActivity(intent);
                        } catch (ActivityNotFoundException noStore) {
                            // Without the store app the same package is opened as a web page on
                            // the Play Store site, and any failure there is silently dropped.
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                                browserActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else if (((ProphetAdItem) slotAd.ad).getType().equals("web")) {
                    Uri webAd = Uri.parse(((ProphetAdItem) slotAd.ad).getUrl());
                    browserActivity.startActivity(new Intent("android.intent.action.VIEW", webAd));
                }
                Analytics analytics = Analytics.getInstance();
                // The click is logged for every ad type; placement home yields the event key
                // nullhome_click_prophet.
                String key = "null" + slotAd.placement + "_click_prophet";
                Analytics.logEvent(browserActivity, key);
                return;
            }
            case 3: {
                DownloadInfo downloadInfo = (DownloadInfo) this.source;
                DownloadingAdapter downloadingAdapter = (DownloadingAdapter) this.target;
                int downloadOperation = MenuResources.download_operation;
                // The menu listener receives the adapter, the download and the clicked view, which
                // also anchors the popup.
                DownloadMenuListener downloadMenuListener = new DownloadMenuListener(downloadingAdapter, downloadInfo, view);
                DialogHelper.showPopupMenu(downloadingAdapter.activity, view, downloadOperation, downloadMenuListener);
                return;
            }
            case 4: {
                // Kind 4 expects a FileViewHolder as source and a file list adapter as target; no menu is
                // shown for an unbound row or while selection mode is on.
                int position = ((FileViewHolder) this.source).getAdapterPosition();
                if (position != -1) {
                    app.files.FileListAdapter fileItem = (app.files.FileListAdapter) this.target;
                    if (!fileItem.selectionMode) {
                        int i = MenuResources.file_operation;
                        FileMenuListener fileMenuListener = new FileMenuListener(fileItem, position);
                        DialogHelper.showPopupMenu(fileItem.activity, view, i, fileMenuListener);
                    }
                }
                return;
            }
            default: {
                // Any kind not matched above lands here, so its source must be a File and its
                // target the location-selection FileListAdapter; the folder's path is shown in
                // that adapter's activity.
                LocationSelectionActivity activity = ((FileListAdapter) this.target).activity;
                String path = ((File) this.source).getPath();
                int requestCode = LocationSelectionActivity.REQUEST_CODE;
                activity.showFolder(path);
                return;
            }
        }
    }

    /**
     * Same as the other constructor but with target before source; the boolean only selects this
     * overload and is not stored.
     */
    public ActionClickListener(int i, Object listener, Object actionaware, boolean swapped) {
        this.kind = i;
        this.target = listener;
        this.source = actionaware;
    }
}
