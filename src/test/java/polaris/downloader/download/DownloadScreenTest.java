package polaris.downloader.download;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.browser.activity.FilesActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloading page of the files screen: its rows, and a failed row tapped to retry. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest {
    private LocalFiles server;

    @Before
    public void serve() throws Exception {
        server = new LocalFiles();
    }

    @After
    public void stop() {
        server.close();
    }

    private static FilesActivity openDownloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilesActivity.class).putExtra("TAB_INDEX", 1);
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return files;
    }

    private static View row(FilesActivity files) {
        RecyclerView list = files.downloadsFragment.fileList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    @Test
    public void aFailedDownloadIsListedAndATapRetriesIt() throws Exception {
        String url = server.url("/later.mp4");
        Device device = new Device(true);
        device.downloadFromPage(url, "video/mp4", 200_000);
        Device.waitFor(() -> Device.status(url) >= 400);
        assertEquals(404, Device.status(url));

        FilesActivity files = openDownloads();
        Device.waitFor(() -> row(files) != null);
        View row = row(files);
        assertEquals("later.mp4", ((TextView) row.findViewById(IdResources.name)).getText().toString());
        assertEquals(files.getString(StringResources2.download_status_failed),
                ((TextView) row.findViewById(IdResources.status)).getText().toString());

        byte[] data = new byte[200_000];
        new Random(7).nextBytes(data);
        server.files.put("/later.mp4", data);
        row.findViewById(IdResources.status_icon).performClick();

        Device.waitFor(() -> Device.status(url) == 200);
        assertEquals(200, Device.status(url));
        assertArrayEquals(data, Files.readAllBytes(new File(device.folder, "later.mp4").toPath()));
        assertTrue(Device.waitFor(() -> row(files) == null));
    }
}
