/*
 * Robolectric tests that drive a page from tab to download. A LocalPages rule serves an HLS master
 * playlist and a page with a video on 127.0.0.1. TabPage opens the page in a tab, starts a scan,
 * and answers it with URL and MIME-type pairs. waitFor polls until the tab or database reaches the
 * expected state. The tests then read the tab's videoInfo, the found-streams buttons, the stream
 * dialog's rows, and the rows of the downloads table whose URI starts with this server's address.
 */
package polaris.downloader.extractor;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialogs.OnloadStreamDialog;
import app.dialogs.StreamItemHolder;
import app.res2.IdResources;
import app.shared.data.DownloadDatabase;
import app.web.BrowserTab;
import polaris.downloader.MainActivity;
import polaris.downloader.extractor.model.StreamInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.extractor.TabPage.waitFor;

/**
 * From the program's start: a page opened in a tab is scanned, the streams found show in the
 * stream dialog, and a picked stream goes to the download start. The page and its playlists come
 * from 127.0.0.1; the WebView's scan script result is made here from the served page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageStreamsTest {
    /**
     * Serves the pages for each test. put returns the page's full URL and url builds one from a
     * path.
     */
    @Rule
    public final LocalPages server = new LocalPages();
    private MainActivity activity;
    private String page;

    @Before
    public void start() throws Exception {
        // The master playlist lists the 360-pixel variant before the 720-pixel one, and the stream
        // list keeps that order.
        server.put("/hls/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n360/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\n720/index.m3u8\n");
        page = server.put("/watch.html", "<html><title>Clip</title><video src=\"hls/master.m3u8\"></video></html>");
        // setup() takes the activity through create, start and resume, so its views and tabs exist
        // before a page is opened.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the page in the tab and answers its scan with the page's video. */
    private BrowserTab openAndScan() throws Exception {
        BrowserTab tab = TabPage.open(activity, page);
        // The scan answer pairs each URL with a MIME type. An empty type leaves the playlist to be
        // recognised from what the server returns.
        TabPage.answer(TabPage.scan(tab), page, server.url("/hls/master.m3u8"), "");
        waitFor(() -> tab.videoInfo != null);
        return tab;
    }

    @Test
    public void aPageInATabIsScannedForItsStreams() throws Exception {
        BrowserTab tab = openAndScan();

        List<StreamInfo> streams = tab.videoInfo.getStreams();
        assertEquals(2, streams.size());
        // The variant path "360/index.m3u8" is resolved against /hls/master.m3u8, which gives
        // /hls/360/index.m3u8.
        assertEquals(server.url("/hls/360/index.m3u8"), streams.get(0).getUrl());
        assertEquals("720p", streams.get(1).getDisplayTitle());
        // Each stream carries the page it was found on as its referer header.
        assertEquals(page, streams.get(1).getRequestHeaders().get("referer"));
        // Once streams are found, the found button shows and the no-download button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.fab_sniff_or_not).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdResources.fab_no_download).getVisibility());
    }

    @Test
    public void streamsOfEachScanAreAddedToThoseFoundBefore() throws Exception {
        BrowserTab tab = TabPage.open(activity, page);
        // The first scan reports two direct files, the second reports the master playlist's two
        // variants, and the third reports one more file: 2 + 2 + 1 = 5 streams, none replacing an
        // earlier one.
        TabPage.answer(TabPage.scan(tab), page, server.url("/clip.mp4"), "video/mp4", server.url("/film.webm"), "video/webm");
        // The looper clock is moved 3 seconds between scans before the next answer is given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TabPage.answer(TabPage.scan(tab), page, server.url("/hls/master.m3u8"), "");
        waitFor(() -> tab.videoInfo.getStreams().size() > 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TabPage.answer(TabPage.scan(tab), page, server.url("/movie"), "video/webm");
        // Opening the dialog after the third scan shows all five streams as rows.
        activity.findViewById(IdResources.fab_sniff_or_not).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, tab.videoInfo.getStreams().size());
        assertEquals(5, ((ListView) ShadowDialog.getLatestDialog().findViewById(IdResources.list_view)).getAdapter().getCount());
    }

    /** The scan's "found" button opens the stream dialog. */
    private ListView openStreamDialog() throws Exception {
        openAndScan();
        activity.findViewById(IdResources.fab_sniff_or_not).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(IdResources.list_view);
    }

    private static String text(View row, int id) {
        // Reads a row's text by view id. The row must hold a TextView, or an EditText while it is
        // being renamed.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFoundStreamsShowInTheStreamDialog() throws Exception {
        ListView list = openStreamDialog();

        assertTrue(ShadowDialog.getLatestDialog() instanceof OnloadStreamDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Row titles are the display title followed by a dot and an extension, such as "360p." and
        // "720p.".
        assertEquals(2, list.getChildCount());
        assertTrue(text(list.getChildAt(0), IdResources.video_title).startsWith("360p."));
        assertTrue(text(list.getChildAt(1), IdResources.video_title).startsWith("720p."));
        // Two streams: nothing is picked yet, so the download button takes no click.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(IdResources.download_button).isClickable());
    }

    @Test
    public void aTitleWithAnEncodedSeparatorGivesASafeFileName() throws Exception {
        BrowserTab tab = TabPage.open(activity, page);
        // The page title arrives with an HTML-encoded slash. The file name turns it into an
        // underscore and adds the extension from video/mp4, which gives "Trip_Day.mp4".
        shadowOf(tab.webView).getWebChromeClient().onReceivedTitle(tab.webView, "Trip&#47;Day");
        TabPage.answer(TabPage.scan(tab), page, server.url("/clip.mp4"), "video/mp4");
        waitFor(() -> tab.videoInfo != null);
        activity.findViewById(IdResources.fab_sniff_or_not).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(IdResources.list_view);

        assertEquals("Trip_Day.mp4", text(list.getChildAt(0), IdResources.video_title));
    }

    @Test
    public void aPickedStreamGoesToTheDownloadStart() throws Exception {
        ListView list = openStreamDialog();
        OnloadStreamDialog dialog = (OnloadStreamDialog) ShadowDialog.getLatestDialog();
        // Ticks the 720p row, then opens its rename field. The looper is idled so the field is
        // ready before new text is typed.
        list.getChildAt(1).findViewById(IdResources.select_cb).performClick();
        list.getChildAt(1).findViewById(IdResources.rename_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) list.getChildAt(1).findViewById(IdResources.video_title)).setText("holiday");
        // Confirming the rename keeps the row's extension, so "holiday" becomes "holiday." plus
        // that extension.
        list.getChildAt(1).findViewById(IdResources.rename_ok_button).performClick();
        String name = text(list.getChildAt(1), IdResources.video_title);
        assertTrue(name, name.startsWith("holiday."));
        dialog.findViewById(IdResources.download_button).performClick();

        // On mobile data the download asks first; the user goes on.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download row is written asynchronously, so the test waits for it before checking the
        // URI, website and file name.
        waitFor(() -> downloads().size() > 0);

        assertFalse(dialog.isShowing());
        List<ContentValues> rows = downloads();
        assertEquals(1, rows.size());
        // The saved URI is the picked 720-pixel variant, not the master playlist.
        assertEquals(server.url("/hls/720/index.m3u8"), rows.get(0).getAsString("uri"));
        assertEquals(page, rows.get(0).getAsString("website"));
        assertTrue(rows.get(0).getAsString("file").endsWith("/" + name));
    }

    @Test
    public void anUnrenamedStreamIsSavedWithItsRowsExtension() throws Exception {
        ListView list = openStreamDialog();
        OnloadStreamDialog dialog = (OnloadStreamDialog) ShadowDialog.getLatestDialog();
        list.getChildAt(0).findViewById(IdResources.select_cb).performClick();
        // The extension comes from the row's holder, so the check does not depend on which
        // extension the 360p stream gets.
        String extension = ((StreamItemHolder) list.getChildAt(0).getTag()).extension;
        dialog.findViewById(IdResources.download_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> downloads().size() > 0);

        String file = downloads().get(0).getAsString("file");
        // Without a rename, the file name is the display title plus the row's extension.
        assertTrue(file, file.endsWith("/360p" + extension));
    }

    /** This test's downloads (from its own server): rows of the class's other tests stay in the database. */
    private List<ContentValues> downloads() {
        List<ContentValues> rows = new ArrayList<>();
        // Matches URIs that start with this server's root URL. The cursor is closed by the try
        // block even if reading a row fails.
        try (Cursor cursor = DownloadDatabase.getInstance().openDatabase().query("downloads", null, "uri LIKE ?", new String[]{server.url("/") + "%"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }
}
