/*
 * Drives the stream-picking sheet end to end under Robolectric. The setup serves an HLS master
 * playlist with two variants and a 2000-byte clip, then starts MainActivity. The first test opens
 * a page through TabPage and answers the tab's page scan with the master playlist as its only
 * source. It then long-presses the found button, picks the 720p row, renames it and confirms the
 * download, and reads the downloads table back. The second test builds a VideoInfo by hand and
 * shows the sheet directly, checking the size probe and the rename rules through the listener it
 * passes in.
 */
package polaris.downloader.extractor;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.format.Formatter;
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

import java.util.ArrayList;
import java.util.List;

import app.dialogs.DownloadDialog;
import app.res2.IdResources;
import app.web.BrowserTab;
import polaris.downloader.MainActivity;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.extractor.TabPage.waitFor;

/**
 * From the program's start: a long press on the scan's "found" button opens the sheet that picks
 * one stream (DownloadDialog); the picked, renamed stream goes to the download start. The page and
 * its files come from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamSheetTest {
    /**
     * A JUnit rule, so the local pages exist for each test and are taken down after it; the value
     * put returns is used below as the page's URL.
     */
    @Rule
    public final LocalPages server = new LocalPages();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Two variants, 360 and 720 lines high, in that order. The first test expects them as two
        // rows with 720p second, and expects the picked variant's relative path to resolve against
        // the master's folder, giving /hls/720/index.m3u8.
        server.put("/hls/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n360/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\n720/index.m3u8\n");
        // A zero-filled char array of length 2000 with each NUL replaced, giving 2000 'b'
        // characters; the second test expects the sheet's size probe to report exactly this
        // length.
        server.put("/v/clip.mp4", new String(new char[2000]).replace('\0', 'b'));
        // setup runs create, start and resume, so the views found below by id already exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes a child view of the ListView, so the index equals the adapter position only while the
     * list starts at its first row, as these two-row lists do.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position);
    }

    @Test
    public void aStreamPickedInTheSheetIsDownloadedUnderItsNewName() throws Exception {
        // The page has a title but no media; its sources come only from the scan answer below.
        String page = server.put("/watch.html", "<html><title>Clip</title></html>");
        BrowserTab tab = TabPage.open(activity, page);
        // The empty string is the source's type, since answer reads its trailing arguments as URL,
        // type pairs.
        TabPage.answer(TabPage.scan(tab), page, server.url("/hls/master.m3u8"), "");
        // The scan result is handled on the main looper; videoInfo is set once that has happened,
        // and the found button acts on it.
        waitFor(() -> tab.videoInfo != null);

        // performLongClick returns true only when a long-click listener consumed the press, so
        // this also checks that the button has one.
        assertTrue(activity.findViewById(IdResources.fab_sniff_or_not).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the newest dialog shown; the cast fails if the long press opened something
        // else.
        DownloadDialog sheet = (DownloadDialog) ShadowDialog.getLatestDialog();
        ListView list = sheet.streamList.getWrappedList();
        // One row per variant in the master playlist.
        assertEquals(2, list.getChildCount());
        assertEquals("720p", ((TextView) row(list, 1).findViewById(IdResources.item_title)).getText().toString());

        // Passes the row view, its position 1 and id 1, selecting the 720p stream.
        list.performItemClick(row(list, 1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // In rename mode the field holds the bare name; confirming puts the picked stream's
        // extension back, here .m3u8.
        sheet.findViewById(IdResources.rename_button).performClick();
        EditText name = sheet.findViewById(IdResources.video_title);
        name.setText("holiday");
        sheet.findViewById(IdResources.rename_ok_button).performClick();
        assertEquals("holiday.m3u8", name.getText().toString());
        sheet.findViewById(IdResources.download_button).performClick();

        // On mobile data the download asks first; the user goes on.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // downloads refills rows on every poll, so after the wait rows holds the last read of the
        // table.
        List<String[]> rows = new ArrayList<>();
        waitFor(() -> TabPage.downloads(rows) > 0);

        // The sheet has closed by the time the download row exists.
        assertFalse(sheet.isShowing());
        assertEquals(1, rows.size());
        // Columns are uri, file and website: the variant's absolute URL, a file path that ends in
        // the new name with .mp4 rather than the .m3u8 the field showed, and the page the stream
        // came from.
        assertEquals(server.url("/hls/720/index.m3u8"), rows.get(0)[0]);
        assertTrue(rows.get(0)[1], rows.get(0)[1].endsWith("/holiday.mp4"));
        assertEquals(page, rows.get(0)[2]);
    }

    /** The sheet's rules: a stream of unknown size is probed; rename keeps the extension; an empty name is refused. */
    @Test
    public void theSheetProbesSizesAndKeepsTheExtension() throws Exception {
        // One stream with a URL, a MIME type and empty headers but no size set, so the sheet has
        // to find the size itself.
        VideoInfo info = new VideoInfo();
        info.setTitle("Trip");
        GenericStreamInfo clip = new GenericStreamInfo();
        clip.setUrl(server.url("/v/clip.mp4"));
        clip.setMimeType("video/mp4");
        clip.setRequestHeaders(new java.util.HashMap<>());
        info.getStreams().add(clip);
        List<String> picked = new ArrayList<>();
        // The listener records the picked stream index and the file name, joined by a space, so
        // the test can compare one string.
        DownloadDialog sheet = DownloadDialog.show(activity, (index, fileName) -> picked.add(index + " " + fileName), info);
        EditText name = sheet.findViewById(IdResources.video_title);
        // The name starts as the video's title with the stream's extension, Trip plus .mp4.
        assertEquals("Trip.mp4", name.getText().toString());
        // The probe answers on a worker and the row is refreshed on the main thread.
        waitFor(() -> {
            // Idling inside the condition lets an already posted refresh be seen on the very first
            // check, which waitFor makes before its own sleep and idle.
            shadowOf(Looper.getMainLooper()).idle();
            return ((TextView) sheet.streamList.getWrappedList().getChildAt(0).findViewById(IdResources.item_detail)).length() > 0;
        });
        TextView size = sheet.streamList.getWrappedList().getChildAt(0).findViewById(IdResources.item_detail);
        // The probed size is the 2000 bytes of clip.mp4, formatted as the test formats it, so the
        // row text matches exactly.
        assertEquals(Formatter.formatFileSize(activity, 2000), size.getText().toString());

        // Rename shows the name without its extension; cancel puts the old name back.
        sheet.findViewById(IdResources.rename_button).performClick();
        // Rename mode strips .mp4 from Trip.mp4 for editing.
        assertEquals("Trip", name.getText().toString());
        sheet.findViewById(IdResources.rename_cancel_button).performClick();
        assertEquals("Trip.mp4", name.getText().toString());
        sheet.findViewById(IdResources.rename_button).performClick();
        // An empty name is refused: confirming leaves rename mode open, so the OK button stays
        // visible.
        name.setText("");
        sheet.findViewById(IdResources.rename_ok_button).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(IdResources.rename_ok_button).getVisibility());
        // A name with a space is accepted and gets .mp4 back on confirm.
        name.setText("Trip 2");
        sheet.findViewById(IdResources.rename_ok_button).performClick();

        sheet.findViewById(IdResources.download_button).performClick();
        // Index 0 is the only stream; the file name is the confirmed name with its extension.
        assertEquals(List.of("0 Trip 2.mp4"), picked);
        assertFalse(sheet.isShowing());
    }
}
