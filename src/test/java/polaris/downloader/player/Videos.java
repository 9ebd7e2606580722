/*
 * Builds the files the player tests play and drives the player under Robolectric. videos and video
 * write small files into the download folder and register each path with ShadowMediaPlayer, so the
 * player can prepare them. playIntent builds the launch intent, and play hands it to a fresh
 * VideoPlayerActivity. idle, touch and find then work on the main looper and on that activity's
 * view tree.
 */
package polaris.downloader.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import polaris.downloader.videoplayer.MediaVideoPlayer;
import polaris.downloader.videoplayer.VideoPlayerActivity;
import polaris.downloader.AppFolder;

import static org.robolectric.Shadows.shadowOf;

/** The videos of a test run and the player's parts the player tests reach. */
final class Videos {
    private Videos() {
    }

    /**
     * Two videos of a minute in the app's own Download folder, set as the download folder; the
     * FileProvider's static cache, which outlives Robolectric's per-test app, is emptied.
     */
    static File[] videos() throws Exception {
        File dir = AppFolder.useAsDownloadFolder();
        // The times 1000 and 2000 make second.mp4 the newer file, so any ordering by date is
        // fixed.
        return new File[] {video(dir, "first.mp4", 1000), video(dir, "second.mp4", 2000)};
    }

    static File video(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1024 zero bytes: the file only needs to exist with some length, because the shadow
            // serves the playback.
            out.write(new byte[1024]);
        }
        file.setLastModified(modified);
        // MediaInfo takes a duration in milliseconds and a preparation delay, so each path plays
        // for 60000 ms and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent the files list starts for a video row (FileOpener). */
    static Intent playIntent(File file, boolean fromNotification) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .setData(Uri.fromFile(file)).putExtra("fromNotify", fromNotification);
    }

    static MediaVideoPlayer play(Intent intent) {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // 3500 ms of fake time lets work that startup posted with a delay run before the player is
        // read.
        idle(3500);
        return activity.getMediaPlayer();
    }

    static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Five moves 20 ms apart. A drag from (0, 0) to (100, 50) lands at (20, 10), (40, 20) and
        // so on up to (100, 50), and the up event follows at 120 ms.
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        // Draining the looper makes whatever the gesture posted visible to the caller at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking the view itself before its children. It returns the first match,
        // or null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
