/*
 * Backs two different lists with one BaseAdapter, and the constructor picks which. Mode 0 lists
 * the apps (ResolveInfo entries) that can open the video, for the player's popup menu; mode 1
 * lists storage volumes for the storage settings screen. In mode 0, getView binds each app's label
 * and icon, caching both on the popup menu. accept then detaches the menu and starts the chosen
 * app on the player's video URL. In mode 1, each row gets the volume's name, a used-space bar,
 * free and total sizes, and a check mark on the volume that matches the saved download path.
 */
package app.media.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;

import app.util2.StorageVolumeInfo;
import app.util2.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadUtils;
import polaris.downloader.settings.activity.StorageSettingActivity;
import polaris.downloader.videoplayer.MediaPopupMenu;
import polaris.downloader.videoplayer.VideoPlayerActivity;

import ui.ToolClickListener;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.StringResources2;

/**
 * Also acts as the Consumer for app rows; accept assumes mode 0, since it casts host to
 * MediaPopupMenu.
 */
public final class ItemAdapter extends BaseAdapter implements Consumer<Object> {
    /**
     * The MediaPopupMenu in mode 0 or the StorageSettingActivity in mode 1; accept and getView
     * cast it by mode, so a host of the other type fails with ClassCastException.
     */
    public final KeyEvent.Callback host;
    /**
     * Raw list of ResolveInfo in mode 0 or StorageVolumeInfo in mode 1; only the mode 1 code
     * guards against it being null.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * 0 for the app menu, 1 for storage; each switch sends every value other than 0 down the
     * storage path.
     */
    public final int mode;

    /**
     * Mode 0 starts with its own empty list, so getCount is 0 until entries are added to items.
     */
    public ItemAdapter(MediaPopupMenu host, Context context) {
        this.mode = 0;
        this.host = host;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
    }

    /**
     * Mode 1 keeps the caller's list itself rather than a copy, and builds the inflater from
     * activity.
     */
    public ItemAdapter(StorageSettingActivity host, StorageSettingActivity activity, ArrayList arrayList) {
        this.mode = 1;
        this.host = activity;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Mode 0: an app row was chosen (a ResolveInfo); the list closes and the player's video opens
     * in that app.
     */
    @Override
    public void accept(Object chosen) {
        ResolveInfo app = (ResolveInfo) chosen;
        MediaPopupMenu menu = (MediaPopupMenu) this.host;
        VideoPlayerActivity activity = (VideoPlayerActivity) menu.getContext();
        // The menu is detached from its parent before the launch; if it has already been removed,
        // this step is skipped.
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        // A failure to start the app, such as it being gone since the list was built, is only
        // printed.
        try {
            Intent intent = ToolClickListener.createViewIntent(activity, activity.getVideoUrl());
            // Setting the class name makes the intent explicit, so it goes straight to the chosen
            // activity instead of to any other app that handles the same URL.
            intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 reports 0 rows for a null list; mode 0's list is always created by its constructor.
     */
    public int getCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                ArrayList arrayList = this.items;
                return arrayList != null ? arrayList.size() : 0;
        }
    }

    public Object getItem(int i) {
        switch (this.mode) {
            case 0:
                return this.items.get(i);
            default:
                ArrayList arrayList = this.items;
                if (arrayList != null) {
                    return arrayList.get(i);
                }
                return null;
        }
    }

    /**
     * Mode 0 gives every row id 0; mode 1 uses the position as the id.
     */
    public long getItemId(int i) {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return (long) i;
        }
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        KeyEvent.Callback callback = this.host;
        LayoutInflater layoutInflater = this.inflater;
        ArrayList arrayList = this.items;
        switch (this.mode) {
            case 0:
                ResolveInfo resolveInfo = (ResolveInfo) arrayList.get(i);
                // A recycled row is reused as is, and only a newly inflated row gets a
                // MenuItemHolder tag, so convertView must come from this adapter's mode 0 layout.
                View inflate = view == null ? layoutInflater.inflate(app.res2.LayoutResources.mp_popup_menu_item, viewGroup, false) : view;
                if (view == null) {
                    MenuItemHolder menuItemHolder = new MenuItemHolder();
                    menuItemHolder.icon = (ImageView) inflate.findViewById(IdResources.mp_menu_icon);
                    menuItemHolder.label = (TextView) inflate.findViewById(IdResources.mp_menu_text);
                    inflate.setTag(menuItemHolder);
                }
                MenuItemHolder menuItemHolder2 = (MenuItemHolder) inflate.getTag();
                int popupFlag = MediaPopupMenu.defaultMode;
                MediaPopupMenu mediaPopupMenu = (MediaPopupMenu) callback;
                // The label and icon caches live on the popup menu and share one key form: package
                // name and activity class name joined by a colon. Each app's label and icon are
                // therefore loaded from the PackageManager only while they are missing from those
                // maps, however often rows rebind.
                String labelKey = resolveInfo.activityInfo.packageName + ":" + resolveInfo.activityInfo.name;
                HashMap labelCache = mediaPopupMenu.labelMap;
                CharSequence label;
                if (labelCache.containsKey(labelKey)) {
                    label = (CharSequence) labelCache.get(labelKey);
                } else {
                    label = resolveInfo.loadLabel(mediaPopupMenu.getContext().getPackageManager());
                    labelCache.put(labelKey, label);
                }
                menuItemHolder2.label.setText(label);
                String iconKey = resolveInfo.activityInfo.packageName + ":" + resolveInfo.activityInfo.name;
                HashMap iconCache = mediaPopupMenu.infoMap;
                Drawable icon;
                if (iconCache.containsKey(iconKey)) {
                    icon = (Drawable) iconCache.get(iconKey);
                } else {
                    PackageManager packageManager = mediaPopupMenu.getContext().getPackageManager();
                    icon = null;
                    // Prefer a launcher-density icon, first from the resolving package, then from the activity's package.
                    try {
                        String resolvePackageName = resolveInfo.resolvePackageName;
                        if (resolvePackageName != null && resolveInfo.icon != 0) {
                            Resources resources = packageManager.getResourcesForApplication(resolvePackageName);
                            int iconId = resolveInfo.icon;
                            // getLauncherLargeIconDensity gives the density launcher icons use, so
                            // the icon is loaded at that density rather than the screen's own; a
                            // resource missing at that density leaves icon null for the next
                            // attempt.
                            int density = ((ActivityManager) mediaPopupMenu.getContext().getSystemService("activity")).getLauncherLargeIconDensity();
                            try {
                                icon = ResourcesCompat.getDrawableForDensity(resources, iconId, density, null);
                            } catch (Resources.NotFoundException e) {
                            }
                        }
                        // Second attempt: getIconResource, resolved against the activity's own
                        // package, tried only when the first attempt found nothing.
                        if (icon == null) {
                            int iconResource = resolveInfo.getIconResource();
                            if (iconResource != 0) {
                                Resources resources = packageManager.getResourcesForApplication(resolveInfo.activityInfo.packageName);
                                int density = ((ActivityManager) mediaPopupMenu.getContext().getSystemService("activity")).getLauncherLargeIconDensity();
                                try {
                                    icon = ResourcesCompat.getDrawableForDensity(resources, iconResource, density, null);
                                } catch (Resources.NotFoundException e) {
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that cannot be found ends both density lookups at once, even
                        // if only the first one threw. It leaves icon null, so loadIcon below
                        // supplies the default.
                        e.printStackTrace();
                    }
                    if (icon == null) {
                        icon = resolveInfo.loadIcon(packageManager);
                    }
                    // The result is cached even when it came from the loadIcon fallback, so later
                    // binds skip all three lookups.
                    iconCache.put(iconKey, icon);
                }
                menuItemHolder2.icon.setImageDrawable(icon);
                // A new listener is set on each bind, replacing the one a recycled row carried for
                // its previous app.
                inflate.setOnClickListener(new androidx.appcompat.app.c0_2(5, this, resolveInfo));
                return inflate;
            default:
                // A null list, or a position at or past the end, yields null instead of a row.
                if (arrayList != null && arrayList.size() > i) {
                    if (view == null) {
                        view = layoutInflater.inflate(app.res2.LayoutResources.setting_storage_item, null);
                    }
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(IdResources.relative_lyt);
                    TextView textView = (TextView) view.findViewById(IdResources.storage_type);
                    ImageView imageView = (ImageView) view.findViewById(IdResources.storage_type_image);
                    ProgressBar progressBar = (ProgressBar) view.findViewById(IdResources.storage_pb);
                    TextView textView2 = (TextView) view.findViewById(IdResources.storage_space);
                    ImageView imageView2 = (ImageView) view.findViewById(IdResources.storage_type_selected);
                    StorageSettingActivity storageSettingActivity = (StorageSettingActivity) callback;
                    // Rows get grouped backgrounds by position: a single volume uses the whole
                    // selector; with three volumes, row 0 gets top, row 1 middle and row 2 bottom.
                    StateListDrawable stateListDrawable = i == 0 ? this.items.size() == 1 ? (StateListDrawable) storageSettingActivity.getResources().getDrawable(DrawableIds.setting_item_whole_selector) : (StateListDrawable) storageSettingActivity.getResources().getDrawable(DrawableIds.setting_item_top_selector) : i == this.items.size() - 1 ? (StateListDrawable) storageSettingActivity.getResources().getDrawable(DrawableIds.setting_item_bottom_selector) : (StateListDrawable) storageSettingActivity.getResources().getDrawable(DrawableIds.setting_item_middle_selector);
                    ViewCompat.setBackground(linearLayout, stateListDrawable);
                    StorageVolumeInfo storageInfo = (StorageVolumeInfo) arrayList.get(i);
                    if (storageInfo != null) {
                        String string = storageSettingActivity.getString(StringResources2.s_download_text_availableSpace);
                        String str = storageInfo.path;
                        // Free space comes from DownloadUtils. Total and used space below are read
                        // with StatFs only when the path is non-empty and StorageUtils reports it
                        // available; otherwise both fall back to 0.
                        String availableText = DownloadUtils.formatSize(DownloadUtils.getAvailableStorage(str));
                        String string2 = storageSettingActivity.getString(StringResources2.s_total_available);
                        long totalSize;
                        if (!TextUtils.isEmpty(str) && StorageUtils.isAvailable(BrowserApp.appContext, str)) {
                            try {
                                StatFs statFs = new StatFs(new File(str).getPath());
                                long blockSize = statFs.getBlockSize();
                                // blockSize is a long, so the product is computed in long
                                // arithmetic: 1,000,000 blocks of 4096 bytes give 4,096,000,000
                                // bytes, more than an int can hold.
                                totalSize = statFs.getBlockCount() * blockSize;
                            } catch (Exception e) {
                                e.printStackTrace();
                                totalSize = 0;
                            }
                        } else {
                            totalSize = 0;
                        }
                        String totalText = DownloadUtils.formatSize(totalSize);
                        int usedPercent;
                        if (!TextUtils.isEmpty(str) && StorageUtils.isAvailable(BrowserApp.appContext, str)) {
                            try {
                                StatFs statFs = new StatFs(new File(str).getPath());
                                long availableBlocks = statFs.getAvailableBlocks();
                                long blockCount = statFs.getBlockCount();
                                long usedBlocks = blockCount - availableBlocks;
                                // No used blocks, or no blocks at all, gives 0, which also avoids
                                // dividing by zero.
                                if (usedBlocks <= 0 || blockCount <= 0) {
                                    usedPercent = 0;
                                } else {
                                    // Multiplying before dividing keeps precision: 1000 blocks
                                    // with 250 available gives 750 used, and 750 * 100 / 1000 = 75
                                    // percent.
                                    usedPercent = (int) ((usedBlocks * 100) / blockCount);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                usedPercent = 0;
                            }
                        } else {
                            usedPercent = 0;
                        }
                        // Clamped so the bar always receives a value from 0 to 100.
                        if (usedPercent < 0) {
                            usedPercent = 0;
                        } else if (usedPercent > 100) {
                            usedPercent = 100;
                        }
                        // The internal-storage icon is picked when the display name equals the
                        // s_download_innerSDCard string; any other name gets the external icon.
                        imageView.setImageDrawable(storageInfo.getDisplayName(storageSettingActivity).equals(storageSettingActivity.getString(StringResources2.s_download_innerSDCard)) ? storageSettingActivity.getResources().getDrawable(DrawableIds.download_internal_storage1) : storageSettingActivity.getResources().getDrawable(DrawableIds.download_extra_storage1));
                        textView.setText(storageInfo.getDisplayName(storageSettingActivity));
                        progressBar.setProgress(usedPercent);
                        // Reads as the available-space label and free size, a spaced comma, then
                        // the total label and total size.
                        textView2.setText(string + " " + availableText + " , " + string2 + " " + totalText);
                        int storageFlag = StorageSettingActivity.DEFAULT_FLAG;
                        String downloadPath = BrowserApp.appComponent.preferences.getDownloadPath();
                        // The check mark is VISIBLE (0) only on the volume whose path equals the
                        // normalized download path, and GONE (8) on the rest; when the saved path
                        // is empty, StorageUtils.resolvePath of that value is normalized instead.
                        if (str.equals(StorageUtils.normalizePath((TextUtils.isEmpty(downloadPath) ? StorageUtils.resolvePath(BrowserApp.appComponent.preferences.getDownloadPath()) : downloadPath).toString()))) {
                            imageView2.setVisibility(0);
                        } else {
                            imageView2.setVisibility(8);
                        }
                    }
                    return view;
                }
                return null;
        }
    }
}
