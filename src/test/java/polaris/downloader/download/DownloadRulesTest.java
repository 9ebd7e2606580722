/*
 * Robolectric tests of the rules the download engines depend on. They cover Content-Disposition
 * file names, HLS detection, and when a task may run given its status, retry count, cancel flag
 * and network. They also cover the executor's thread limit and the .downloadpart file with its
 * trailer. Most tests build a NotificationIcon task directly, set its fields and call canRun or
 * isHls. The part-file tests write, close and reload a DownloadFile in a temporary folder.
 */
package polaris.downloader.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.util2.ContentDispositionParser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the engines rest on: file names, engine choice, retry and network gates, the part file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void contentDispositionNamesTheFileWithoutFolders() {
        // Quotes are removed and the space is kept.
        assertEquals("a b.mp4", ContentDispositionParser.parseFileName("attachment; filename=\"a b.mp4\""));
        // The UTF-8 percent-encoded filename* wins over the plain filename and is decoded.
        assertEquals("x y.mp4", ContentDispositionParser.parseFileName("attachment; filename*=UTF-8''x%20y.mp4; filename=\"z.mp4\""));
        // Only the last path segment is kept, so the name has no folders.
        assertEquals("c.mp4", ContentDispositionParser.parseFileName("attachment; filename=\"../../c.mp4\""));
        assertNull(ContentDispositionParser.parseFileName("inline"));
        // With no disposition, the name is built from the second argument plus an extension taken
        // from the MIME type.
        assertEquals("clip.mp4", ContentDispositionParser.buildFileName("http://h/v", "clip", "video/mp4"));
    }

    @Test
    public void hlsPlaylistsGoToTheHlsEngine() {
        NotificationIcon task = new NotificationIcon(RuntimeEnvironment.getApplication(), null, null, null, null, null);
        // .m3u8 in the path is recognised even with a query string after it.
        task.url = "http://h/a/master.m3u8?token=1";
        assertTrue(DownloadScheduler.isHls(task));
        task.url = "http://h/a/get?id=3";
        // A URL without .m3u8 is still HLS when its MIME type is the Apple mpegurl type.
        task.mimeType = "application/vnd.apple.mpegurl";
        assertTrue(DownloadScheduler.isHls(task));
        task.mimeType = "video/mp4";
        assertFalse(DownloadScheduler.isHls(task));
    }

    @Test
    public void retryWaitsOutTheBackoffAndACancelledTaskNeverRuns() {
        NotificationIcon task = new NotificationIcon(RuntimeEnvironment.getApplication(), null, null, null, null, null);
        // Status 195 with retryCount 0 may run at once.
        task.status = 195;
        task.lastAttemptTime = System.currentTimeMillis();
        assertTrue(task.canRun());
        // After one failure a backoff applies, measured from lastAttemptTime.
        task.retryCount = 1;
        assertFalse(task.canRun());
        // Moving the last attempt 62 s (31 × 2000 ms) into the past gets beyond the backoff for
        // one retry.
        task.lastAttemptTime -= 31 * 2000L;
        assertTrue(task.canRun());
        // A nonzero cancelFlag stops the task even after the backoff.
        task.cancelFlag = 1;
        assertFalse(task.canRun());
    }

    @Test
    public void aSizedDownloadWaitsOnAnAllowedNonWifiLinkUnlessItMayBypassTheSizeLimit() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active link is Bluetooth, which is neither Wi-Fi nor mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_BLUETOOTH, 0, true, NetworkInfo.State.CONNECTED));
        DownloadController controller = DownloadManager2.getInstance().handler;
        // The task is built with the app's controller in the last three slots.
        NotificationIcon task = new NotificationIcon(RuntimeEnvironment.getApplication(), controller.downloadInfoProvider,
                null, controller, controller, controller);
        task.status = 196;
        // Mask 6 lets this link run the task; mask 2 below does not.
        task.allowedNetworkMask = 6;
        task.totalBytes = 1000;
        // With mobileAllowed 1 a download of known size may go ahead on this link.
        task.mobileAllowed = 1;
        assertTrue(task.canRun());
        task.mobileAllowed = 0;
        // Without it, the known size of 1000 holds the task and canRun sets status 197.
        assertFalse(task.canRun());
        assertEquals(197, task.status);
        task.allowedNetworkMask = 2;
        task.status = 196;
        // Under mask 2 the link is not allowed at all: canRun refuses and leaves the status at
        // 196.
        assertFalse(task.canRun());
        assertEquals(196, task.status);
    }

    @Test
    public void theQueueRunsNoMoreDownloadsAtOnceThanTheLimitAndStartsTheNextInOrder() throws Exception {
        DownloadExecutor executor = DownloadExecutor.getInstance();
        // The limit is a static field, so it applies to every enqueue that follows.
        DownloadExecutor.maxThreads = 1;
        CountDownLatch release = new CountDownLatch(1);
        List<String> started = new CopyOnWriteArrayList<>();
        // The first job blocks on the latch and holds the only slot.
        executor.enqueue(() -> {
            started.add("first");
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        FutureTask second = executor.enqueue(() -> started.add("second"));
        // 300 ms is enough time for the second job to start if a second slot were open.
        Thread.sleep(300);
        assertEquals(Arrays.asList("first"), started);
        release.countDown();
        // Waits for the second job after the first is released; the 5 s bound stops a hang.
        second.get(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("first", "second"), started);
    }

    @Test
    public void partFileResumesFromItsTrailerAndCompletesToTheServedBytes() throws Exception {
        String path = new File(folder.getRoot(), "v.mp4.downloadpart").getPath();
        DownloadFile file = new DownloadFile(path);
        assertTrue(file.create());
        // nextChunk(true) gives the first range to fetch.
        ByteRange first = file.nextChunk(true);
        // The total of 10 is set on both the metadata and the range.
        file.metadata.totalLength = 10;
        first.total = 10;
        file.writeSegment(first, new byte[]{1, 2, 3, 4}, 4);
        // Closing after four bytes leaves a part file that load can read back.
        file.close();

        DownloadFile again = new DownloadFile(path);
        // load reads the trailer back and returns true.
        assertTrue(again.load());
        ByteRange rest = again.nextChunk(true);
        // After the reload the next range's end field holds 4, the count written before the close.
        assertEquals(4, rest.end);
        again.writeSegment(rest, new byte[]{5, 6, 7, 8, 9, 10}, 6);
        again.complete();
        again.close();
        // After complete, the file at the same path holds just the ten data bytes with no trailer.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, Files.readAllBytes(new File(path).toPath()));
    }

    @Test(expected = InvalidFileException.class)
    public void aPartFileWithoutTrailerIsRejected() throws Exception {
        File damaged = folder.newFile("d.downloadpart");
        try (RandomAccessFile out = new RandomAccessFile(damaged, "rw")) {
            // 32 zero bytes and nothing else.
            out.write(new byte[32]);
        }
        // load throws InvalidFileException, which the annotation expects.
        new DownloadFile(damaged.getPath()).load();
    }
}
