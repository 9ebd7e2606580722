package polaris.downloader.download;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import polaris.downloader.BrowserApp;
import preferences.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads started from a page against files served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    @Rule
    public final LocalFiles server = new LocalFiles();

    private static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        // A seeded Random fills the array, so the same seed always gives the same bytes.
        new Random(seed).nextBytes(data);
        return data;
    }

    @Test
    public void pageDownloadOnMobileDataAsksFirstThenSavesTheFile() throws Exception {
        byte[] data = bytes(300_000, 1);
        server.files.put("/clip.mp4", data);
        String url = server.url("/clip.mp4");
        // false puts the device on mobile data.
        Device device = new Device(false);

        device.downloadFromPage(url, "video/mp4", data.length);
        // The mobile-data prompt is an AlertDialog, unlike the confirm sheet, so waiting for that
        // type tells them apart.
        assertTrue(Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(device.activity.getString(app.res2.StringResources2.s_download_hint_mobile),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The result is ignored because the assert below reports any failure.
        Device.waitFor(() -> Device.status(url) == 200);
        assertEquals(200, Device.status(url));
        assertArrayEquals(data, Files.readAllBytes(new File(device.folder, "clip.mp4").toPath()));
        // The row's file column holds the same path that the bytes were written to.
        assertEquals(new File(device.folder, "clip.mp4").getPath(), Device.row(url, "file"));
    }

    @Test
    public void wifiOnlyHoldsAPageDownloadOnMobileData() throws Exception {
        server.files.put("/wifi.mp4", bytes(100_000, 11));
        String url = server.url("/wifi.mp4");
        Preferences prefs = BrowserApp.instance.preferences;
        // Delegate slot 47 is downloadWifiOnly; it is set before the device and the activity
        // start.
        prefs.downloadWifiOnly.setValue(prefs, Preferences.delegatedProperties[47], Boolean.TRUE);
        Device device = new Device(false);

        device.downloadFromPage(url, "video/mp4", 100_000);
        assertTrue(Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // With wifi-only set and the device on mobile data, the row settles at 197 instead of
        // running.
        assertTrue(Device.waitFor(() -> Device.status(url) == 197));
        assertEquals("2", Device.row(url, "allowed_network_types"));
        // length() is 0 both for an empty file and for a missing one, so this shows only that no
        // bytes were written.
        assertEquals(0L, new File(device.folder, "wifi.mp4").length());
    }

    @Test
    public void aServerErrorIsRetriedAfterTheBackoffAndTheFileSaved() throws Exception {
        byte[] data = bytes(200_000, 6);
        server.files.put("/busy.mp4", data);
        // The count of refusals for this path: one here, used up before the file is served.
        server.unavailable.put("/busy.mp4", 1);
        String url = server.url("/busy.mp4");
        Device device = new Device(true);

        device.downloadFromPage(url, "video/mp4", data.length);
        // The backoff waits on the device's clock, which moves only when told.
        Device.waitFor(() -> {
            // Each poll moves the device clock 500 ms so the backoff can run out.
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return Device.status(url) == 200;
        });
        assertEquals(200, Device.status(url));
        // The refusal count dropped from 1 to 0, so a second request was made and got the file.
        assertEquals(0, (int) server.unavailable.get("/busy.mp4"));
        assertArrayEquals(data, Files.readAllBytes(new File(device.folder, "busy.mp4").toPath()));
    }

    @Test
    public void aServerThatAlwaysFailsEndsTheDownloadAfterFiveTries() throws Exception {
        server.files.put("/down.mp4", bytes(1000, 10));
        // 100 refusals is more than the download will ever ask for.
        server.unavailable.put("/down.mp4", 100);
        String url = server.url("/down.mp4");
        Device device = new Device(true);

        device.downloadFromPage(url, "video/mp4", 1000);
        Device.waitFor(() -> {
            // Each poll moves the clock 2 s to get past each backoff.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            return Device.status(url) >= 400;
        });
        // The refusal status ends up in the row as the final status.
        assertEquals(503, Device.status(url));
        assertEquals("5", Device.row(url, "numfailed"));
        // 100 minus 95 means five requests reached the server, one per try, matching numfailed 5.
        assertEquals(95, (int) server.unavailable.get("/down.mp4"));
    }

    @Test
    public void aFileLargerThanTheFreeSpaceFailsAndTheScreenSaysSo() throws Exception {
        byte[] data = bytes(300_000, 9);
        server.files.put("/big.mp4", data);
        String url = server.url("/big.mp4");
        Device device = new Device(true);
        // Registers the folder again with only 10 free and available blocks out of 100.
        ShadowStatFs.registerStats(device.folder, 100, 10, 10);

        device.downloadFromPage(url, "video/mp4", data.length);

        Device.waitFor(() -> Device.status(url) == 492);
        assertEquals(492, Device.status(url));
        // After the failure the activity shows an alert with the no-space message.
        assertTrue(Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(device.activity.getString(app.res2.StringResources2.s_download_hint_sd_card_no_space),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void threeRangedWorkersFollowARedirectAndSaveTheServedBytes() throws Exception {
        byte[] data = bytes(1_500_000, 2);
        server.files.put("/real.mp4", data);
        // The page's URL is /go.mp4, which the server redirects to /real.mp4; the saved file is
        // still named go.mp4.
        server.redirects.put("/go.mp4", "/real.mp4");
        String url = server.url("/go.mp4");
        Preferences prefs = BrowserApp.instance.preferences;
        // Turbo mode is set through delegate slot 50 before the device starts, and the test
        // expects ranged requests from it.
        prefs.turboDownloadMode.setValue(prefs, Preferences.delegatedProperties[50], Boolean.TRUE);
        Device device = new Device(true);

        device.downloadFromPage(url, "video/mp4", data.length);

        Device.waitFor(() -> Device.status(url) == 200);
        assertEquals(200, Device.status(url));
        assertArrayEquals(data, Files.readAllBytes(new File(device.folder, "go.mp4").toPath()));
        // At least two ranged requests show the file was fetched in parts.
        assertTrue(server.rangedRequests.get() >= 2);
        // The .downloadpart working file is gone once the download completes.
        assertTrue(!new File(device.folder, "go.mp4.downloadpart").exists());
    }

    @Test
    public void hlsStreamWithAnEncryptedSegmentIsJoinedIntoOneFile() throws Exception {
        // Sizes are multiples of 188 and each segment starts with 0x47, so both look like MPEG-TS
        // packet streams.
        byte[] first = bytes(188 * 40, 3), second = bytes(188 * 50, 4);
        first[0] = 0x47;
        second[0] = 0x47;
        // The IV matches the one written in the playlist's EXT-X-KEY line.
        byte[] key = bytes(16, 5), iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES in CBC mode with PKCS5 padding is what METHOD=AES-128 names, so seg1 is served as
        // the playlist declares it.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        server.files.put("/hls/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n").getBytes());
        // The key line comes after seg0, so seg0 is served in the clear and only seg1 is
        // encrypted, with key.bin resolved relative to the playlist.
        server.files.put("/hls/low/index.m3u8", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:4.0,\nseg0.ts\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x00000000000000000000000000000000\n"
                + "#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes());
        server.files.put("/hls/low/seg0.ts", first);
        server.files.put("/hls/low/seg1.ts", cipher.doFinal(second));
        server.files.put("/hls/low/key.bin", key);
        for (String path : server.files.keySet()) {
            // Playlists get the Apple mpegurl type and every other path the TS type.
            server.types.put(path, path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t");
        }
        String url = server.url("/hls/low/index.m3u8");
        Device device = new Device(true);

        // A length of -1 gives no known size.
        device.downloadFromPage(url, "application/x-mpegurl", -1);

        Device.waitFor(() -> Device.status(url) == 200);
        assertEquals(200, Device.status(url));
        // The output path is read from the row's file column instead of being built from the URL.
        byte[] joined = Files.readAllBytes(new File(Device.row(url, "file")).toPath());
        byte[] expected = new byte[first.length + second.length];
        System.arraycopy(first, 0, expected, 0, first.length);
        System.arraycopy(second, 0, expected, first.length, second.length);
        // The expected file is seg0 followed by the plain seg1, so seg1 must be decrypted with its
        // padding removed.
        assertArrayEquals(expected, joined);
    }

    @Test
    public void aMasterPlaylistWithoutExternalAudioIsRejected() throws Exception {
        // The master lists a single variant stream and nothing else.
        server.files.put("/hls/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n").getBytes());
        server.types.put("/hls/master.m3u8", "application/vnd.apple.mpegurl");
        String url = server.url("/hls/master.m3u8");
        Device device = new Device(true);

        device.downloadFromPage(url, "application/x-mpegurl", -1);

        // The test expects status 495 for the rejected master.
        Device.waitFor(() -> Device.status(url) == 495);
        assertEquals(495, Device.status(url));
    }
}
