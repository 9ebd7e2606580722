/*
 * Runs one deferred action chosen by kind. Kind 14 hands the ad slot and the player to
 * VideoPlayerActivity.Companion.finishWithLog; every other kind does nothing.
 */
package runnables;

import app.ads.AdSlot;

import polaris.downloader.videoplayer.VideoPlayerActivity;

/**
 * Posted when the player exits with an ad: kind 14 shows the exit ad and then finishes the player.
 */
public final class AdExitRunnable implements Runnable {
    public final int kind;
    public final AdSlot adSlot;
    public final Object target;

    public AdExitRunnable(int kind, AdSlot adSlot, Object target) {
        this.kind = kind;
        this.adSlot = adSlot;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                // For kind 14, target must be a VideoPlayerActivity, or the cast throws
                // ClassCastException.
                VideoPlayerActivity.Companion.finishWithLog(adSlot, (VideoPlayerActivity) target);
                return;
            default:
                return;
        }
    }
}
