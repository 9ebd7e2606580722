/*
 * Re-hides system UI on the video player: each time a visibility change reports the fullscreen
 * flag (4, SYSTEM_UI_FLAG_FULLSCREEN) cleared, it calls hideSystemUi on the activity.
 */
package app.media.ui;

import android.view.View;

import polaris.downloader.videoplayer.VideoPlayerActivity;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final VideoPlayerActivity activity;

    public SystemUiListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    public final void onSystemUiVisibilityChange(int i) {
        int flag = VideoPlayerActivity.DEFAULT_FLAG;
        if ((i & 4) == 0) {
            this.activity.hideSystemUi();
        }
    }
}
