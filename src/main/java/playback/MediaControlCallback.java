/*
 * Turns the controller bar's seek percent into a video position and keeps the auto-hide timer
 * running while the user drags.
 */
package playback;

import android.text.TextUtils;

import mediaui.MediaControlInterface;

import polaris.downloader.videoplayer.MediaVideoPlayer;

/**
 * The controller bar's link to its player: a seek bar percent becomes a position in the video.
 */
public final class MediaControlCallback implements MediaControlInterface {
    public final MediaVideoPlayer player;

    public MediaControlCallback(MediaVideoPlayer player) {
        this.player = player;
    }

    /**
     * While dragging only the time shows the target; on release the video seeks there. Either way
     * the controls stay up for another 5 seconds.
     */
    @Override
    public void seekTo(int percent, boolean commit) {
        MediaVideoPlayer player = this.player;
        // With no source set, nothing moves, not even the time display.
        if (TextUtils.isEmpty(player.videoSource)) {
            return;
        }
        int duration = player.videoView.getDuration();
        // Multiplied as a long so long videos do not overflow int: 240000 ms at 25 percent gives
        // 60000.
        int target = (int) ((long) duration * percent / 100);
        if (commit) {
            player.videoView.seekTo(target);
        }
        player.controllerBar.updateTime(target, duration);
        if (player.autoHideControllers) {
            // Removing message 12 before posting it again restarts the delay instead of queueing a
            // second message.
            player.handler.removeMessages(12);
            player.handler.sendEmptyMessageDelayed(12, 5000L);
        }
    }
}
