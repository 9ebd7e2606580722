/*
 * Robolectric tests of the downloading page of the files screen, using downloads started through
 * Device. openDownloads opens FilesActivity at tab index 1, and row finds a list row by its name
 * after forcing a layout. slowDownloadListed starts a slowly served download, opens the page and
 * moves the device clock on until the row shows and some bytes are stored. The tests then tap a
 * row's status icon to retry, pause or resume, use its more menu to redownload or delete, and
 * watch both the database row and the list.
 */
package polaris.downloader.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.browser.activity.FilesActivity;
import polaris.downloader.PopupMenus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloading page of the files screen: its rows, a failed row tapped to retry, pause and resume, the delete menu. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest {
    @Rule
    public final LocalFiles server = new LocalFiles();
    /**
     * Set by slowDownloadListed and read only by the tests that call it.
     */
    private File folder;

    private static FilesActivity openDownloads() {
        // Tab index 1 opens the downloading page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilesActivity.class).putExtra("TAB_INDEX", 1);
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return files;
    }

    /** The listed row of the file name, or null. */
    private static View row(FilesActivity files, String name) {
        RecyclerView list = files.downloadsFragment.fileList;
        // RecyclerView has children only after measure and layout; 1080 by 1920 gives room for the
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that were laid out are searched, so a row off screen is not found.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(IdResources.name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aFailedDownloadIsListedAndATapRetriesIt() throws Exception {
        // Nothing is served at /later.mp4 yet, so the first try ends with 404.
        String url = server.url("/later.mp4");
        Device device = new Device(true);
        device.downloadFromPage(url, "video/mp4", 200_000);
        Device.waitFor(() -> Device.status(url) >= 400);
        assertEquals(404, Device.status(url));

        FilesActivity files = openDownloads();
        assertTrue(Device.waitFor(() -> row(files, "later.mp4") != null));
        View row = row(files, "later.mp4");
        assertEquals(files.getString(StringResources2.download_status_failed),
                ((TextView) row.findViewById(IdResources.status)).getText().toString());

        byte[] data = new byte[200_000];
        new Random(7).nextBytes(data);
        server.files.put("/later.mp4", data);
        // Tapping the status icon of a failed row starts it again, now that the file is served.
        row.findViewById(IdResources.status_icon).performClick();

        Device.waitFor(() -> Device.status(url) == 200);
        assertEquals(200, Device.status(url));
        assertArrayEquals(data, Files.readAllBytes(new File(device.folder, "later.mp4").toPath()));
        // A finished download leaves the downloading page.
        assertTrue(Device.waitFor(() -> row(files, "later.mp4") == null));
    }

    /** A download served slowly, started from a page, listed on the downloading page, with bytes saved. */
    private FilesActivity slowDownloadListed(String name, byte[] data) throws Exception {
        // Fills the caller's array in place, so the caller can compare the saved file against it.
        new Random(8).nextBytes(data);
        server.files.put("/" + name, data);
        // Serving is slowed so the download is still running when the page is checked.
        server.slowMs = 200;
        Device device = new Device(true);
        folder = device.folder;
        // The page loaded first is the website that redownload later expects in the row.
        device.activity.getTabManager().currentTab.webView.loadUrl(server.url("/page.html"));
        device.downloadFromPage(server.url("/" + name), "video/mp4", data.length);
        FilesActivity files = openDownloads();
        String url = server.url("/" + name);
        // Bytes are saved every 2 s of the device's clock, which moves only when told.
        assertTrue(Device.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            // current_bytes above zero shows that at least one save has happened.
            return row(files, name) != null && Long.parseLong(Device.row(url, "current_bytes")) > 0;
        }));
        return files;
    }

    @Test
    public void aTapPausesARunningDownloadAndAnotherResumesItFromThePartFile() throws Exception {
        String url = server.url("/paused.mp4");
        byte[] data = new byte[3_000_000];
        FilesActivity files = slowDownloadListed("paused.mp4", data);

        // A tap on a running row pauses it; the test expects status 194.
        row(files, "paused.mp4").findViewById(IdResources.status_icon).performClick();
        assertTrue(Device.waitFor(() -> Device.status(url) == 194));
        long kept = Long.parseLong(Device.row(url, "current_bytes"));
        // Some but not all bytes are kept, and the part file stays for the resume.
        assertTrue(kept > 0 && kept < data.length && new File(folder, "paused.mp4.downloadpart").exists());
        // Counted before the resume, so a rise shows the resume made ranged requests.
        int rangedBefore = server.rangedRequests.get();

        // The resume is served at full speed.
        server.slowMs = 0;
        row(files, "paused.mp4").findViewById(IdResources.status_icon).performClick();
        Device.waitFor(() -> Device.status(url) == 200);
        assertEquals(200, Device.status(url));
        assertArrayEquals(data, Files.readAllBytes(new File(folder, "paused.mp4").toPath()));
        assertTrue(server.rangedRequests.get() > rangedBefore);
    }

    @Test
    public void theTilesCountNoPartFileAndCountTheFinishedFile() throws Exception {
        String url = server.url("/counted.mp4");
        byte[] data = new byte[3_000_000];
        slowDownloadListed("counted.mp4", data);
        // While running, the bytes are in the part file.
        assertTrue(new File(folder, "counted.mp4.downloadpart").length() > 0);
        FilesActivity files = openDownloads();
        String none = files.getString(StringResources2.s_files_type_num, "0", Formatter.formatFileSize(files, 0));
        // The others tile stays at zero files, so the .downloadpart file is not counted.
        assertTrue(Device.waitFor(() -> none.contentEquals(files.downloadsFragment.othersLayout.numView.getText())));

        server.slowMs = 0;
        assertTrue(Device.waitFor(() -> Device.status(url) == 200));
        // Once finished, the videos tile counts one file of data.length bytes.
        String one = files.getString(StringResources2.s_files_type_num, "1", Formatter.formatFileSize(files, data.length));
        assertTrue(Device.waitFor(() -> one.contentEquals(files.downloadsFragment.videosLayout.numView.getText())));
    }

    @Test
    public void redownloadStopsARunningDownloadAndStartsItOverKeepingItsWebsite() throws Exception {
        String url = server.url("/again.mp4");
        FilesActivity files = slowDownloadListed("again.mp4", new byte[3_000_000]);
        byte[] fresh = new byte[20_000];
        new Random(9).nextBytes(fresh);
        // The served bytes change, so a saved file equal to fresh shows the download started over.
        server.files.put("/again.mp4", fresh);

        row(files, "again.mp4").findViewById(IdResources.more).performClick();
        PopupMenus.choose(IdResources.redownload);

        Device.waitFor(() -> {
            // 100 ms per poll.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return Device.status(url) == 200;
        });
        assertArrayEquals(fresh, Files.readAllBytes(new File(folder, "again.mp4").toPath()));
        // The row's website still holds the page loaded before the first download.
        assertEquals(server.url("/page.html"), Device.row(url, "website"));
    }

    @Test
    public void theDeleteMenuRemovesTheDownloadItsRowAndItsFiles() throws Exception {
        String url = server.url("/deleted.mp4");
        FilesActivity files = slowDownloadListed("deleted.mp4", new byte[3_000_000]);

        row(files, "deleted.mp4").findViewById(IdResources.more).performClick();
        // Choosing delete opens a confirm dialog, which is accepted on the next line.
        PopupMenus.choose(IdResources.delete_file);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A null _id means the database row is gone.
        assertTrue(Device.waitFor(() -> Device.row(url, "_id") == null));
        assertFalse(new File(folder, "deleted.mp4.downloadpart").exists());
        // Both the part file and the finished name are removed.
        assertFalse(new File(folder, "deleted.mp4").exists());
        assertTrue(Device.waitFor(() -> row(files, "deleted.mp4") == null));
    }
}
