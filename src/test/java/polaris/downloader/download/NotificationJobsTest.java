/*
 * Robolectric tests that drive a download through a Device and check the notifications it posts,
 * what tapping them starts, and the in-app done banner. A second handler under /held/ keeps each
 * download at half its bytes until the test releases it, using the start and rest latches.
 * startServing opens start once the task is listed, and counting down rest sends the remaining
 * half. notification finds posts by their text or by their progress, and stop frees both latches
 * and resets the singletons after each test.
 */
package polaris.downloader.download;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.browser.activity.FilesActivity;
import polaris.downloader.videoplayer.VideoPlayerActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download notifications, their taps through the app's receiver, and the in-app "done" banner. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both open only once: start gates the held handler's answer, and rest gates its second half.
     */
    private final CountDownLatch start = new CountDownLatch(1), rest = new CountDownLatch(1);
    @Rule
    public final LocalFiles server = new LocalFiles();

    @Before
    public void serve() throws Exception {
        // "/held/": answers once the test lets it start (404 when there is no file), and sends the
        // second half of the bytes only when the test lets it go on.
        server.server.createContext("/held/", exchange -> {
            try {
                // The 20 s bound keeps a handler thread from hanging when a test never releases
                // it.
                start.await(20, TimeUnit.SECONDS);
                byte[] body = server.files.get(exchange.getRequestURI().getPath());
                exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body, 0, body.length / 2);
                        out.flush();
                        rest.await(20, TimeUnit.SECONDS);
                        out.write(body, body.length / 2, body.length - body.length / 2);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    /**
     * Lets the held server answer once the download of url is in the app's list of downloads, the
     * clock moved on past the engine's 500 ms between progress reports.
     */
    private void startServing(String url) throws InterruptedException {
        Device.waitFor(() -> DownloadManager2.getInstance().tasks.values().stream().anyMatch(t -> url.equals(((DownloadInfo) t).title)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        start.countDown();
    }

    @After
    public void stop() {
        // Releasing both latches lets any held handler finish now rather than after its 20 s wait.
        start.countDown();
        rest.countDown();
        // The download code's singletons outlive the application between tests in one JVM: the
        // next test's application builds its own, as a fresh process would.
        DownloadManager2.instance = null;
        core.DownloadInitializer.instance = null;
    }

    private static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        // A seeded Random gives the same bytes on every run, and a different seed gives each test
        // distinct content.
        new Random(seed).nextBytes(data);
        return data;
    }

    private Notification notification(String text) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // With a null text, the first notification whose progress is above 0 is taken, which
            // finds a running download's post. Otherwise EXTRA_TEXT must equal text exactly. The
            // method returns null when nothing matches yet, so callers poll it through waitFor.
            if (text == null ? n.extras.getInt(Notification.EXTRA_PROGRESS) > 0 : text.equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                return n;
            }
        }
        return null;
    }

    /** Starts the download of data from the held server; its progress notification once it shows. */
    private Notification heldDownload(Device device, byte[] data) throws Exception {
        server.files.put("/held/clip.mp4", data);
        String url = server.url("/held/clip.mp4");
        device.downloadFromPage(url, "video/mp4", data.length);
        startServing(url);
        // Only the first half has been sent, because rest is still closed, so the notification
        // found here shows a download in progress.
        Device.waitFor(() -> notification(null) != null);
        return notification(null);
    }

    @Test
    public void progressThenDoneNotificationWhoseTapOpensThePlayer() throws Exception {
        Device device = new Device(true);
        Notification progress = heldDownload(device, bytes(400_000, 1));
        assertEquals("clip.mp4", progress.extras.getString(Notification.EXTRA_TITLE));
        // The bar's maximum is 100, not the byte count.
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Sends the second half, so the download can finish.
        rest.countDown();

        String done = app.getString(StringResources2.download_notify_finish);
        Device.waitFor(() -> notification(done) != null);
        Notification notification = notification(done);
        assertEquals("clip.mp4", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        // Runs the main looper so the pending intent's receiver runs and starts its activity
        // before the checks below.
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(device.folder, "clip.mp4")), started.getData());
        assertTrue(started.getBooleanExtra("fromNotify", false));
    }

    @Test
    public void failedNotificationTapAsksThenDownloadsAgain() throws Exception {
        String url = server.url("/held/later.mp4");
        Device device = new Device(true);
        // No file is put at /held/later.mp4, so once released the held handler answers 404 and the
        // download fails; 200_000 is the size passed to downloadFromPage.
        device.downloadFromPage(url, "video/mp4", 200_000);
        startServing(url);
        String failed = app.getString(StringResources2.download_status_failed);
        Device.waitFor(() -> notification(failed) != null);
        Notification notification = notification(failed);
        assertEquals(404, Device.status(url));
        assertEquals("later.mp4", notification.extras.getString(Notification.EXTRA_TITLE));

        byte[] data = bytes(200_000, 2);
        // The file appears and rest opens before the tap, so the retry that the dialog offers gets
        // all 200_000 bytes.
        server.files.put("/held/later.mp4", data);
        rest.countDown();
        notification.contentIntent.send();
        assertTrue(Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(StringResources2.download_dialog_url_cant_continue),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Accepting restarts the download, which is awaited until Device.status reports 200 and
        // the saved file equals the served bytes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> Device.status(url) == 200);
        assertArrayEquals(data, Files.readAllBytes(new File(device.folder, "later.mp4").toPath()));
    }

    @Test
    public void doneBannerShowsTheFileAndItsPlayButtonOpensIt() throws Exception {
        Device device = new Device(true);
        heldDownload(device, bytes(300_000, 3));
        // With the second half sent, the download finishes and the banner shows.
        rest.countDown();

        DownloadDoneView banner = device.activity.downloadDoneView;
        Device.waitFor(() -> banner.doneView != null && banner.doneView.isShown());
        assertTrue(banner.doneView.isShown());
        assertEquals("clip.mp4", ((TextView) banner.doneView.findViewById(IdResources.download_name)).getText().toString());
        TextView play = banner.doneView.findViewById(IdResources.download_done_play_btn);
        assertEquals(app.getString(StringResources2.action_play), play.getText().toString());

        // The play button hides the banner and opens the same player as a tap on the done
        // notification.
        play.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!banner.doneView.isShown());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(device.folder, "clip.mp4")), started.getData());
    }

    @Test
    public void progressNotificationTapPausesTheDownload() throws Exception {
        Device device = new Device(true);
        // Tapping while the download is held halfway pauses it; the notification's text then reads
        // the pause string.
        heldDownload(device, bytes(400_000, 4)).contentIntent.send();

        String paused = app.getString(StringResources2.download_detail_pause);
        assertTrue(Device.waitFor(() -> notification(paused) != null));
        assertEquals(4, android.support.v4.media.session.g_2.B(Device.status(server.url("/held/clip.mp4"))));
    }

    @Test
    public void theNotDoneAndOpenActionsOpenTheDownloadingPage() {
        new Device(true);
        // getNextStartedActivity takes the intent off the queue, so each pass checks only what its
        // own broadcast started.
        for (String action : new String[]{"download_nofity_not_done_onclick", "open_download_activity"}) {
            // setPackage limits the broadcast to the app's own receivers.
            app.sendBroadcast(new Intent("polaris.view.videodownloader.intent.action." + action).setPackage(app.getPackageName()));
            shadowOf(getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(FilesActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra("TAB_INDEX", -1));
        }
    }
}
