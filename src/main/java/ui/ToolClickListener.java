/*
 * Handles clicks on the video player's toolbar for one activity, with kind picking the action at
 * click time. Share and open-with both start from the activity's current video URL. Open-with
 * builds a viewing intent and lists the apps that can take it. It then lays a full-screen
 * MediaPopupMenu over the player; that menu's clicks come back to this class as kind 3, which
 * removes it.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import app.res2.StringResources2;
import app.util2.NetworkUtils;

import polaris.downloader.videoplayer.MediaPopupMenu;
import polaris.downloader.videoplayer.VideoPlayerActivity;

/**
 * The player toolbar's buttons by kind: 0 back, 1 share the video, 2 open it with another app
 * chosen from a popup list, 3 closes that list.
 */
public final class ToolClickListener implements View.OnClickListener {
    /**
     * Must match the authority of the app's FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static final String AUTHORITY = "nova.all.video.downloader.fileprovider";

    public final VideoPlayerActivity activity;
    public final int kind;

    public ToolClickListener(VideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // A failure to share, such as no app taking it, is only printed.
                try {
                    activity.startActivity(NetworkUtils.createShareIntent(activity.getVideoUrl(), activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2: {
                Intent intent;
                try {
                    // A path the provider cannot serve, or an authority mismatch, throws here; the
                    // error is printed and no list is shown.
                    intent = createViewIntent(activity, activity.getVideoUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Flag 0 lists every matching activity. An empty result is still handed to the
                // menu, and the menu is still added.
                List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(intent, 0);
                // The list lies over the player until an app is chosen or the space around it is
                // tapped.
                MediaPopupMenu menu = new MediaPopupMenu(activity, null);
                menu.setMenuTitle(activity.getString(StringResources2.mp_open_with));
                menu.setMenuList(apps);
                // The same class with kind 3 removes the menu when it is clicked.
                menu.setOnClickListener(new ToolClickListener(activity, 3));
                activity.addContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
            case 3:
                ((ViewGroup) v.getParent()).removeView(v);
                return;
            default:
                return;
        }
    }

    /**
     * A viewing intent for the video: content and web URLs are passed as they are, a file path
     * goes through the app's FileProvider with read access granted.
     */
    public static Intent createViewIntent(Context context, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            String path = scheme == null ? url : uri.getPath();
            uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Lets the chosen app read the content URI from the provider, which it could not open by
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
