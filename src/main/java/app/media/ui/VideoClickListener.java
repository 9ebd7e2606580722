/*
 * Handles clicks in the video player. Mode 0 closes the gesture wizard overlay and records that it
 * should not show again. Any other mode dispatches on the clicked view's id: mp_lock toggles the
 * screen lock, media_rotation_switch flips the orientation, and other ids are ignored.
 */
package app.media.ui;

import android.view.View;

import polaris.downloader.BrowserApp;
import polaris.downloader.videoplayer.MediaVideoPlayer;

import preferences.Preferences;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.StringResources2;

public final class VideoClickListener implements View.OnClickListener {
    public final MediaVideoPlayer player;
    public final int mode;

    public VideoClickListener(MediaVideoPlayer player, int i) {
        this.mode = i;
        this.player = player;
    }

    public final void onClick(View view) {
        MediaVideoPlayer mediaVideoPlayer;
        switch (this.mode) {
            case 0:
                mediaVideoPlayer = this.player;
                // Drops any pending message 14 on the player's handler before hiding the wizard
                // (GONE) and calling showControllersAndSchedule.
                mediaVideoPlayer.handler.removeMessages(14);
                mediaVideoPlayer.wizardView.setVisibility(8);
                mediaVideoPlayer.showControllersAndSchedule();
                Preferences preferences = BrowserApp.appComponent.preferences;
                // Writes false to showWizardPref through its property delegate.
                preferences.showWizardPref.setValue(preferences, Preferences.delegatedProperties[65], false);
                return;
            default:
                if (view.getId() == IdResources.mp_lock) {
                    mediaVideoPlayer = this.player;
                    mediaVideoPlayer.locked = !mediaVideoPlayer.locked;
                    mediaVideoPlayer.updateLockIcon();
                    // A locked player hides its controllers and unlocking shows them again; either
                    // way, an overlay then shows the matching lock icon and text.
                    if (mediaVideoPlayer.locked) {
                        mediaVideoPlayer.hideControllers();
                    } else {
                        mediaVideoPlayer.showControllersAndSchedule();
                    }
                    int i = mediaVideoPlayer.locked ? DrawableIds.ic_lock_white_24dp : DrawableIds.ic_lock_open_white_24dp;
                    String string = mediaVideoPlayer.getResources().getString(mediaVideoPlayer.locked ? StringResources2.video_player_screen_locked : StringResources2.video_player_screen_unlocked);
                    mediaVideoPlayer.showInfoOverlay(i, string);
                    // Restarted so the hint hides 3 seconds after this change.
                    mediaVideoPlayer.scheduleInfoHide();
                } else if (view.getId() == IdResources.media_rotation_switch) {
                    mediaVideoPlayer = this.player;
                    mediaVideoPlayer.videoView.getCurrentPosition();
                    // Configuration orientation 1 (portrait) requests landscape (0), and 2
                    // (landscape) requests portrait (1); an undefined orientation leaves the
                    // request unchanged.
                    switch (mediaVideoPlayer.getResources().getConfiguration().orientation) {
                        case 1:
                            mediaVideoPlayer.hostActivity.setRequestedOrientation(0);
                            return;
                        case 2:
                            mediaVideoPlayer.hostActivity.setRequestedOrientation(1);
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
                return;
        }
    }
}
