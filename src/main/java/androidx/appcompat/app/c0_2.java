package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import app.media.ui.ItemAdapter;

import connectivity.ConnectivityMonitor;

import polaris.downloader.videoplayer.MediaPopupMenu;
import polaris.downloader.videoplayer.VideoPlayerActivity;

import ui.ToolClickListener;

/**
 * Receiver whose job is fixed by kind. Kind 2 has the ConnectivityMonitor re-read the network on
 * each CONNECTIVITY_CHANGE broadcast. Kind 5 is a click on an app row of the player's open-with
 * list: it opens the video in that app.
 */
public final class c0_2 extends BroadcastReceiver implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public c0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.extra = null;
    }

    public c0_2(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 5: {
                MediaPopupMenu menu = (MediaPopupMenu) ((ItemAdapter) this.target).host;
                ResolveInfo app = (ResolveInfo) this.extra;
                VideoPlayerActivity activity = (VideoPlayerActivity) menu.getContext();
                // The list closes whether or not the app starts.
                if (menu.getParent() != null) {
                    ((ViewGroup) menu.getParent()).removeView(menu);
                }
                try {
                    Intent intent = ToolClickListener.createViewIntent(activity, activity.getVideoUrl());
                    intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 2:
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    ((ConnectivityMonitor) this.target).refresh();
                }
                return;
        }
    }
}
