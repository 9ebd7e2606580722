/*
 * Starts the real MainActivity under Robolectric for each test and drives a BrowserTab through
 * TabPage: open a page, start a scan, then answer the scan's callback with the media found. The
 * first test answers a stale scan after the tab has moved on and checks that nothing is kept. The
 * second checks the dialog for a single found video, whose size is read from the served file.
 */
package polaris.downloader.extractor;

import android.app.Dialog;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res2.IdResources;
import app.web.BrowserTab;
import polaris.downloader.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.extractor.TabPage.waitFor;

/**
 * The rules the page scan and the stream dialog rest on, from the program's start: what counts as
 * found on a page, and how a single found video is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class PageScanRulesTest {
    @Rule
    public final LocalPages server = new LocalPages();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void anEarlierPagesScanAndAPageWithoutMediaFindNothing() throws Exception {
        String first = server.put("/first.html", "<html><video src=\"clip.mp4\"></video></html>");
        String second = server.put("/second.html", "<html><p>no media</p></html>");
        BrowserTab tab = TabPage.open(activity, first);
        // The callback is kept and answered only after the tab has opened the second page.
        ValueCallback<String> firstScan = TabPage.scan(tab);

        TabPage.open(activity, second);
        // This late answer names a real video for the first page, yet the asserts below show the
        // tab ends up with no video info.
        TabPage.answer(firstScan, first, server.url("/clip.mp4"), "video/mp4");
        TabPage.answer(TabPage.scan(tab), second);
        // Runs the UI work the answers posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(tab.videoInfo);
        assertEquals(View.GONE, activity.findViewById(IdResources.fab_sniff_or_not).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.fab_no_download).getVisibility());
    }

    @Test
    public void aSingleFoundVideoIsPickedUpFrontAndItsSizeProbed() throws Exception {
        // 3000 NUL characters replaced with 'v' give a 3000-byte body, which is the size the
        // dialog must show.
        String clip = server.put("/clip.mp4", new String(new char[3000]).replace('\0', 'v'));
        String page = server.put("/watch.html", "<html><video src=\"clip.mp4\"></video></html>");
        BrowserTab tab = TabPage.open(activity, page);
        TabPage.answer(TabPage.scan(tab), page, clip, "video/mp4");
        waitFor(() -> tab.videoInfo != null);
        activity.findViewById(IdResources.fab_sniff_or_not).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = ((ListView) dialog.findViewById(IdResources.list_view)).getChildAt(0);
        TextView size = row.findViewById(IdResources.length);
        // The size is filled in after the dialog opens, so the wait is for non-empty text.
        waitFor(() -> size.getText().length() > 0);
        // With only one stream its checkbox is hidden, and the download button takes clicks
        // without a pick.
        assertEquals(View.GONE, row.findViewById(IdResources.select_cb).getVisibility());
        assertTrue(dialog.findViewById(IdResources.download_button).isClickable());
        assertEquals(Formatter.formatFileSize(activity, 3000), size.getText().toString());
    }
}
