/*
 * Handles the error dialog's button by calling the video view's completion listener, so playback
 * ends the same way as a normal finish.
 */
package app.util2;

import android.content.DialogInterface;

import app.res2.ContentInfoWrapper;
import polaris.player.videoplayer.widget.media.PolarisVideoView;

/** The button of the video view's error dialog: playback ends, as if the video had completed. */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final ContentInfoWrapper owner;

    public ErrorDialogListener(ContentInfoWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // owner.target must be a PolarisVideoView, or the cast fails.
        PolarisVideoView view = (PolarisVideoView) owner.target;
        // With no completion listener set, the click has no effect here.
        if (view.onCompletionListener != null) {
            view.onCompletionListener.onCompletion(view.mediaPlayer);
        }
    }
}
