/*
 * Forwards every touch on the video player to its gestureHelper and always consumes it. On release
 * (ACTION_UP, 1) it finishes a pending horizontal seek, recycles the saved down event and resets
 * displayMode to 1, so the next touch picks its gesture afresh.
 */
package app.media.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import polaris.downloader.videoplayer.MediaVideoPlayer;

public final class VideoTouchListener implements View.OnTouchListener {
    public final MediaVideoPlayer player;

    public VideoTouchListener(MediaVideoPlayer mediaVideoPlayer) {
        this.player = mediaVideoPlayer;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MediaVideoPlayer mediaVideoPlayer = this.player;
        if (motionEvent != null) {
            if (motionEvent.getAction() == 1) {
                if (mediaVideoPlayer.lastMotionEvent != null) {
                    // The seek uses total horizontal travel since the down event: releasing 300
                    // pixels right of the press passes 300.
                    float x = motionEvent.getX() - mediaVideoPlayer.lastMotionEvent.getX();
                    if (mediaVideoPlayer.displayMode == 4) {
                        mediaVideoPlayer.seekByGesture((int) x, true);
                    }
                    mediaVideoPlayer.lastMotionEvent.recycle();
                    mediaVideoPlayer.lastMotionEvent = null;
                }
                mediaVideoPlayer.displayMode = 1;
            }
        }
        mediaVideoPlayer.gestureHelper.onTouchEvent(motionEvent);
        return true;
    }
}
