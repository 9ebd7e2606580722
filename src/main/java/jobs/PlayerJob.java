/*
 * A Runnable whose work depends on kind, with target as the object it acts on. For kind 16, target
 * must be the video player; every other kind returns without acting.
 */
package jobs;

import polaris.downloader.videoplayer.MediaVideoPlayer;

/**
 * Background job picked by kind. Kind 16 releases the video player's MediaPlayer when the player
 * screen exits.
 */
public final class PlayerJob implements Runnable {
    public final int kind;
    public final Object target;

    public PlayerJob(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                ((MediaVideoPlayer) target).videoView.release(true);
                return;
            default:
                return;
        }
    }
}
