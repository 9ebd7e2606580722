/*
 * Plays videos from Videos.videos() in VideoPlayerActivity and drives it the way a user would:
 * opening a file from FilesListActivity's video list, pausing and recreating the activity, tapping
 * and dragging on the video, and using the controller buttons and the toolbar. Videos.play returns
 * the MediaVideoPlayer for a play intent, Videos.idle advances time so posted hides, seeks and
 * timeouts run, and Videos.touch sends a drag between two points. The checks read the VideoView's
 * state, view visibility, system volume, window brightness and the intents the shadows recorded as
 * started.
 */
package polaris.downloader.player;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import app.res2.IdResources;
import polaris.downloader.BrowserApp;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import polaris.downloader.videoplayer.MediaPopupMenu;
import polaris.downloader.videoplayer.MediaVideoPlayer;
import polaris.downloader.videoplayer.VideoPlayerActivity;
import preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player, opened on videos made in the app's download folder. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private File first;
    private File second;

    @Before
    public void makeVideos() throws Exception {
        File[] made = Videos.videos();
        first = made[0];
        second = made[1];
    }

    @Test
    public void downloadedVideoPlaysAndKeepsItsPosition() throws Exception {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), FilesListActivity.class).putExtra("file_category_index", "video");
        FilesListActivity files = Robolectric.buildActivity(FilesListActivity.class, list).setup().get();
        // Polls up to 500 times, 20 ms apart (about 10 s), until the presenter's load task is
        // disposed. idle() delivers whatever it posted to the main thread.
        for (int i = 0; i < 500 && !files.presenter.loadTask.isDisposed(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list is laid out at 1080 × 1920 so row 0 has a view to click.
        files.fileList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        files.fileList.layout(0, 0, 1080, 1920);
        // Row 0 holds second.mp4, as the title check below shows.
        files.fileList.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = shadowOf(files).getNextStartedActivity();

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        // 4 s of playback, so the position saved on pause is at least 4000 ms.
        Videos.idle(4000);
        VideoPlayerActivity activity = controller.get();
        assertEquals("second.mp4", ((TextView) activity.findViewById(IdResources.mp_status_title)).getText().toString());
        assertTrue(activity.getMediaPlayer().videoView.isPlaying());
        controller.pause();
        // Read after pause(), when the activity has saved the position.
        int position = activity.getSavedPosition();
        assertTrue(position >= 4000);
        // recreate() builds a new activity and player. The new player must resume at or after the
        // saved position and keep playing.
        controller.recreate().resume();
        Videos.idle(100);
        MediaVideoPlayer rotated = controller.get().getMediaPlayer();
        assertNotEquals(activity.getMediaPlayer(), rotated);
        assertTrue(rotated.videoView.getCurrentPosition() >= position);
        assertTrue(rotated.videoView.isPlaying());

        // An intent with no data makes the player finish at once.
        VideoPlayerActivity missing = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup().get();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void controlsShowHidePlayPauseSkipAndSeek() {
        Preferences preferences = BrowserApp.instance.preferences;
        // Reads the guide counter before opening. One open must raise it by one while the guide
        // view stays hidden.
        int guides = (Integer) preferences.wizardCountPref.getValue(preferences, Preferences.delegatedProperties[67]);
        MediaVideoPlayer player = Videos.play(Videos.playIntent(first, false));
        assertEquals(guides + 1, preferences.wizardCountPref.getValue(preferences, Preferences.delegatedProperties[67]));
        assertEquals(View.GONE, player.wizardView.getVisibility());
        assertEquals(View.VISIBLE, player.controllerBar.getVisibility());
        // 5.5 s without a touch hides the controller bar.
        Videos.idle(5500);
        assertNotEquals(View.VISIBLE, player.controllerBar.getVisibility());
        // A tap in place, with the same start and end point, brings the bar back within 400 ms.
        Videos.touch(player.videoHolder, 540, 900, 540, 900);
        Videos.idle(400);
        assertEquals(View.VISIBLE, player.controllerBar.getVisibility());

        player.controllerBar.playButton.performClick();
        assertFalse(player.videoView.isPlaying());
        player.controllerBar.playButton.performClick();
        assertTrue(player.videoView.isPlaying());
        int before = player.videoView.getCurrentPosition();
        // Fast-forward moves the position on by at least 10 s.
        player.controllerBar.fastButton.performClick();
        Videos.idle(0);
        assertTrue(player.videoView.getCurrentPosition() >= before + 10000);

        // A seek-bar drag made by calling the listener directly: start, progress 50, stop. With
        // the 60 s clip, 50 maps to 30000 ms, within 100 ms.
        player.controllerBar.onStartTrackingTouch(player.controllerBar.progressBar);
        player.controllerBar.onProgressChanged(player.controllerBar.progressBar, 50, true);
        player.controllerBar.onStopTrackingTouch(player.controllerBar.progressBar);
        Videos.idle(0);
        assertEquals(30000, player.videoView.getCurrentPosition(), 100);
        // Refreshes the time texts so they show the new position and the clip's length.
        player.updateTimeDisplay();
        assertEquals("00:30", player.controllerBar.playTimeText.getText().toString());
        assertEquals("01:00", player.controllerBar.totalTimeText.getText().toString());
    }

    @Test
    public void dragsChangeVolumeBrightnessAndPosition() {
        MediaVideoPlayer player = Videos.play(Videos.playIntent(first, false));
        AudioManager audio = (AudioManager) player.getContext().getSystemService(AudioManager.class);
        // Volume starts at 0, so any rise shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        int width = player.screenWidth;
        int height = player.screenHeight;
        // An upward drag near the right edge, from 80% to 30% of the height, raises the music
        // volume and shows infoDialog, which hides itself again within 3.1 s.
        Videos.touch(player.videoHolder, width * 0.9f, height * 0.8f, width * 0.9f, height * 0.3f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(View.VISIBLE, player.infoDialog.getVisibility());
        Videos.idle(3100);
        assertEquals(View.INVISIBLE, player.infoDialog.getVisibility());

        // An upward drag near the left edge sets the window brightness to a value in (0, 1].
        Videos.touch(player.videoHolder, width * 0.1f, height * 0.8f, width * 0.1f, height * 0.5f);
        float brightness = player.hostActivity.getWindow().getAttributes().screenBrightness;
        assertTrue(brightness > 0 && brightness <= 1);

        player.pauseVideo(false);
        int before = player.videoView.getCurrentPosition();
        Videos.idle(1000);
        // A horizontal drag of a third of the width from the paused position moves it on by 30 s,
        // within 500 ms.
        Videos.touch(player.videoHolder, width * 0.2f, height * 0.5f, width * 0.2f + width / 3f, height * 0.5f);
        assertEquals(before + 30000, player.videoView.getCurrentPosition(), 500);
    }

    @Test
    public void toolbarSharesOpensWithAndExitsToTheVideoList() throws Exception {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Play");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        packages.addIntentFilterForActivity(viewer, filter);

        MediaVideoPlayer player = Videos.play(Videos.playIntent(second, true));
        VideoPlayerActivity activity = player.hostActivity;
        activity.findViewById(IdResources.tool_share).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(IdResources.tool_open).performClick();
        MediaPopupMenu menu = Videos.find(activity.getWindow().getDecorView(), MediaPopupMenu.class);
        assertEquals(1, menu.menuList.getAdapter().getCount());
        // The entry's view comes from the adapter and is clicked. The intent it starts must target
        // that activity with a content URI, and the popup must be gone afterwards.
        menu.menuList.getAdapter().getView(0, null, menu.menuList).performClick();
        Intent chosen = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewer, chosen.getComponent());
        assertEquals("content", chosen.getData().getScheme());
        assertNull(Videos.find(activity.getWindow().getDecorView(), MediaPopupMenu.class));

        activity.findViewById(IdResources.tool_back).performClick();
        // Back finishes the activity once 1 s of looper time has passed.
        Videos.idle(1000);
        assertTrue(activity.isFinishing());
        // Polls up to 500 × 20 ms until the VideoView has let go of its MediaPlayer.
        for (int i = 0; i < 500 && player.videoView.mediaPlayer != null; i++) {
            Videos.idle(20);
        }
        assertNull(player.videoView.mediaPlayer);
        boolean list = false;
        // Drains every recorded started intent. Any one that names FilesListActivity with the
        // video category passes the check.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            list |= started.getComponent() != null && FilesListActivity.class.getName().equals(started.getComponent().getClassName())
                    && "video".equals(started.getStringExtra("file_category_index"));
        }
        assertTrue(list);
    }
}
