/*
 * Dispatches handler messages to a video player or to an HLS download task, depending on kind, and
 * returns whether each message was consumed. For the player, each message code runs one UI step.
 * Code 10 reposts itself while progressUpdating is true, which makes a one-second loop that stops
 * once the flag is cleared. For the HLS task, code 3 is always handled, while codes 1 and 2 are
 * refused once the task has finished.
 */
package com.google.android.gms.common.internal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import polaris.downloader.download.DownloadEntry;
import polaris.downloader.download.DownloadWorker2;
import polaris.downloader.download.HlsDownloadTask;
import polaris.downloader.videoplayer.MediaVideoPlayer;

/**
 * Handler callback picked by kind. Kind 2 runs the video player's timed work: 10 refreshes the
 * progress and time once a second while playing, 11 refreshes the lock button, 12 hides the
 * controls, 13 hides the info overlay and 14 hides the gesture guide and shows the controls.
 * Kind 6 is the HLS download engine's looper (HlsDownloadTask.run).
 */
public final class m_2 implements Handler.Callback {
    /**
     * Each branch casts target, so its type must match the kind it was built with.
     */
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case 2: {
                MediaVideoPlayer player = (MediaVideoPlayer) target;
                switch (msg.what) {
                    case 10:
                        if (player.progressUpdating) {
                            player.updateBufferAndProgress();
                            player.updateTimeDisplay();
                            // The next tick is queued only after this one has drawn, so ticks run
                            // a second plus drawing time apart; once the flag is false, a new
                            // message 10 is needed to restart the loop.
                            player.handler.sendEmptyMessageDelayed(10, 1000L);
                        }
                        return true;
                    case 11:
                        player.updateLockIcon();
                        return true;
                    case 12:
                        player.hideControllers();
                        return true;
                    case 13:
                        // INVISIBLE keeps the overlay's layout space, unlike the GONE used for the
                        // guide below.
                        player.infoDialog.setVisibility(View.INVISIBLE);
                        return true;
                    case 14:
                        player.wizardView.setVisibility(View.GONE);
                        player.showControllersAndSchedule();
                        return true;
                    default:
                        // Returning false lets the Handler's own handleMessage deal with other
                        // codes.
                        return false;
                }
            }
            case 6: {
                // The HLS engine's own looper: 1 starts it, 2 submits a segment again after its
                // retry delay (arg1 the retry count), 3 a segment worker has ended.
                HlsDownloadTask task = (HlsDownloadTask) target;
                // A finished segment is handled even after the task has ended, so ending workers
                // are always accounted for.
                if (msg.what == 3) {
                    HlsDownloadTask.onSegmentDone(task, (DownloadWorker2) msg.obj);
                    return true;
                }
                // Once finished is set, start and retry messages fall through to the Handler's own
                // handleMessage instead of running.
                if (task.finished || (msg.what != 1 && msg.what != 2)) {
                    return false;
                }
                if (msg.what == 1) {
                    HlsDownloadTask.startDownload(task);
                } else {
                    // arg1 passes the retry count into submitSegment, so a later failure can build
                    // on the count so far.
                    task.submitSegment((DownloadEntry) msg.obj, msg.arg1);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
