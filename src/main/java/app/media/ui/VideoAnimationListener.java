/*
 * Finishes the video player's bar animations, with the mode fixing which bar changes when an
 * animation ends. Each end first calls MediaVideoPlayer.endAnimation. Then mode 0 makes the top
 * bar INVISIBLE, mode 1 makes the controller bar VISIBLE, mode 2 makes the controller bar GONE,
 * and any other mode makes the top bar VISIBLE. Start and repeat events change nothing in any
 * mode.
 */
package app.media.ui;

import android.view.animation.Animation;

import polaris.downloader.videoplayer.MediaVideoPlayer;

public final class VideoAnimationListener implements Animation.AnimationListener {
    public final MediaVideoPlayer player;
    public final int mode;

    public VideoAnimationListener(MediaVideoPlayer player, int i) {
        this.mode = i;
        this.player = player;
    }

    /**
     * Reached for every mode except 0 and 1; only mode 2 hides the controller bar, and the rest
     * show the top bar.
     */
    private final void onAnimationPhaseA(Animation animation) {
        switch (this.mode) {
            case 2:
                MediaVideoPlayer.endAnimation(this.player);
                this.player.controllerBar.setVisibility(8);
                return;
            default:
                MediaVideoPlayer.endAnimation(this.player);
                this.player.topBar.setVisibility(0);
                return;
        }
    }

    /**
     * Reached only for modes 0 and 1, so its default branch in effect handles mode 1.
     */
    private final void onAnimationPhaseB(Animation animation) {
        switch (this.mode) {
            case 0:
                MediaVideoPlayer.endAnimation(this.player);
                // INVISIBLE (4) hides the top bar but keeps its space in the layout, unlike the
                // GONE (8) used for the controller bar.
                this.player.topBar.setVisibility(4);
                return;
            default:
                MediaVideoPlayer.endAnimation(this.player);
                this.player.controllerBar.setVisibility(0);
                return;
        }
    }

    private final void onAnimationPhaseC(Animation animation) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void onAnimationPhaseD(Animation animation) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    public void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                onAnimationPhaseB(animation);
                return;
            case 1:
                onAnimationPhaseB(animation);
                return;
            case 2:
                onAnimationPhaseA(animation);
                return;
            default:
                onAnimationPhaseA(animation);
                return;
        }
    }

    public void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                onAnimationPhaseD(animation);
                return;
            default:
                return;
        }
    }

    public void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                onAnimationPhaseC(animation);
                return;
            default:
                return;
        }
    }
}
