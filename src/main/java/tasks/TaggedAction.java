/*
 * Dispatches a media player's completion by kind, which fixes how target is cast; only kind 17
 * acts, and its target must be a MediaVideoPlayer.
 */
package tasks;

import android.media.MediaPlayer;

import polaris.downloader.videoplayer.MediaVideoPlayer;

/**
 * Action picked by kind. Kind 17 is the video player's completion listener: at the end the player
 * shows as paused with its controls up, and play starts the video again.
 */
public final class TaggedAction implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public TaggedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 17: {
                MediaVideoPlayer player = (MediaVideoPlayer) target;
                // Pause first, then refresh progress and time so they show the end state; every
                // other kind ignores the completion.
                player.pauseVideo(true);
                player.updateBufferAndProgress();
                player.updateTimeDisplay();
                return;
            }
            default:
                return;
        }
    }
}
