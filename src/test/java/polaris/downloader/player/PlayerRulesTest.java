/*
 * Checks the player's rules on a video made by Videos.videos(): the text from
 * MediaControllerBar.formatTime, seeks by horizontal gesture and how they are clamped, and what
 * the rotation and lock buttons change. It also checks that a content URI from FileProvider is
 * kept and played as given. Videos.play returns the MediaVideoPlayer for a play intent, and
 * Videos.idle advances time so posted seeks take effect.
 */
package polaris.downloader.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import polaris.downloader.videoplayer.MediaControllerBar;
import polaris.downloader.videoplayer.MediaVideoPlayer;
import polaris.downloader.videoplayer.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules the player's jobs rest on: time text, gesture seeks and locking, source forms. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    private File first;

    @Before
    public void makeVideos() throws Exception {
        first = Videos.videos()[0];
    }

    @Test
    public void timeAndGestureRules() {
        // 75000 ms is 75 s, shown as 01:15. 3725000 ms is 62 min 5 s, shown as 62:05, so minutes
        // do not wrap into hours.
        assertEquals("01:15", MediaControllerBar.formatTime(75000));
        assertEquals("62:05", MediaControllerBar.formatTime(3725000));
        MediaVideoPlayer player = Videos.play(Videos.playIntent(first, false));
        // Paused, so the position only changes through the seeks below.
        player.pauseVideo(false);
        player.startPosition = 50000;
        // A full-width drag from 50 s would pass the end, so the position stops at 60 s, the
        // clip's length (shown as 01:00 in PlayerTest).
        player.seekByGesture(player.screenWidth, true);
        Videos.idle(0);
        assertEquals(60000, player.videoView.getCurrentPosition());
        player.startPosition = 5000;
        // From 5 s, a full width backwards is clamped to 0.
        player.seekByGesture(-player.screenWidth, true);
        Videos.idle(0);
        assertEquals(0, player.videoView.getCurrentPosition());

        player.rotationSwitch.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.hostActivity.getRequestedOrientation());
        // Once locked, a third-width drag, worth 30 s in PlayerTest, leaves the position at 0.
        player.lockButton.performClick();
        assertTrue(player.locked);
        player.seekByGesture(player.screenWidth / 3, true);
        Videos.idle(0);
        assertEquals(0, player.videoView.getCurrentPosition());
        player.hideControllers();
        Videos.idle(1000);
        // While locked, showing the controls again brings back only the lock button, and the
        // controller bar stays hidden.
        player.showControllersAndSchedule();
        assertEquals(View.VISIBLE, player.lockButton.getVisibility());
        assertNotEquals(View.VISIBLE, player.controllerBar.getVisibility());
    }

    @Test
    public void contentUriPlaysAsItIs() {
        Uri shared = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "nova.all.video.downloader.fileprovider", first);
        // ShadowMediaPlayer is given a 60 s media info for this URI so the shadow player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), shared),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaVideoPlayer player = Videos.play(new Intent(Intent.ACTION_VIEW, shared, RuntimeEnvironment.getApplication(), VideoPlayerActivity.class));
        // videoSource keeps the URI string unchanged.
        assertEquals(shared.toString(), player.videoSource);
        assertTrue(player.videoView.isPlaying());
    }

}
