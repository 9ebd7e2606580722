/*
 * Forwards the end of media playback to BrowserActivity.onPlaybackComplete. Returning false from
 * onError reports the error as unhandled, so under MediaPlayer's contract the completion callback
 * then runs as well.
 */
package app.browser.listeners;

import android.media.MediaPlayer;

import polaris.downloader.browser.activity.BrowserActivity;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final BrowserActivity activity;

    public MediaCompletionListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.onPlaybackComplete();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return false;
    }
}
