/*
 * Robolectric tests that start the real MainActivity, open a local page in a tab and long-press it
 * to download what the page shows at the finger. longPressAndDownload sets the WebView's hit test
 * result, fires its long-click listener, picks the first menu item and returns the single-download
 * sheet once it appears. The tests then check the sheet, rename the file and start the download.
 * Pages and files come from a LocalPages rule that also records request headers.
 */
package polaris.downloader.extractor;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.format.Formatter;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import androidx.appcompat.app.AlertDialog;

import android.util.Base64;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialogs.SingleDownloadDialog;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.util2.StorageUtils;
import app.web.BrowserTab;
import polaris.downloader.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.extractor.TabPage.waitFor;

/**
 * From the program's start: a long press on a link or an image of a page in a tab offers its
 * download (DownloadStartAction); the single-download sheet shows the file and starts it. Files
 * come from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FileLinkDownloadTest {
    @Rule
    public final LocalPages server = new LocalPages();
    private MainActivity activity;
    private BrowserTab tab;
    private String page;

    @Before
    public void start() throws Exception {
        // new char[3000] is all '\0', so the replace gives 3000 'v' characters, which the sheet's
        // size label must match.
        server.put("/files/trip.mp4", new String(new char[3000]).replace('\0', 'v'));
        // The relative href resolves against /links.html to /files/trip.mp4.
        page = server.put("/links.html", "<html><a href=\"files/trip.mp4\">trip</a></html>");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = TabPage.open(activity, page);
    }

    /** Long-presses what the page shows at the finger and picks the menu's one item. */
    private SingleDownloadDialog longPressAndDownload(int type, String extra) throws Exception {
        // Sets what the WebView reports as under the finger: a link or image type and its URL.
        shadowOf(tab.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // The WebView does not take touches here: its long-click listener gets the long press.
        assertTrue(shadowOf(tab.webView).getOnLongClickListener().onLongClick(tab.webView));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        // The sheet comes up later than the menu click, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleDownloadDialog);
        return (SingleDownloadDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aLinkIsDownloadedWithTheSessionAfterTheSheet() throws Exception {
        String link = server.url("/files/trip.mp4");
        CookieManager.getInstance().setCookie(link, "session=42");
        SingleDownloadDialog sheet = longPressAndDownload(WebView.HitTestResult.SRC_ANCHOR_TYPE, link);

        // The link was probed with the page's session and as coming from the page.
        assertEquals("session=42", server.requests.get("/files/trip.mp4").getFirst("Cookie"));
        assertEquals(page, server.requests.get("/files/trip.mp4").getFirst("Referer"));
        EditText name = sheet.findViewById(IdResources.video_title);
        assertEquals("trip.mp4", name.getText().toString());
        assertEquals(Formatter.formatFileSize(activity, 3000), ((TextView) sheet.findViewById(IdResources.length)).getText().toString());
        ImageView icon = sheet.findViewById(IdResources.file_icon);
        assertEquals(DrawableIds.ic_movie_white_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        sheet.findViewById(IdResources.rename_button).performClick();
        // Rename shows the name without its extension, and OK puts .mp4 back: trip is edited to
        // beach, which becomes beach.mp4.
        assertEquals("trip", name.getText().toString());
        name.setText("beach");
        sheet.findViewById(IdResources.rename_ok_button).performClick();
        assertEquals("beach.mp4", name.getText().toString());
        sheet.findViewById(IdResources.download_button).performClick();

        // On mobile data the download asks first; the user goes on.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String[]> rows = new ArrayList<>();
        // rows gets one array per download, read here as URL, saved path and referring page.
        waitFor(() -> TabPage.downloads(rows) > 0);
        assertEquals(1, rows.size());
        assertEquals(link, rows.get(0)[0]);
        assertTrue(rows.get(0)[1], rows.get(0)[1].endsWith("/beach.mp4"));
        assertEquals(page, rows.get(0)[2]);
    }

    /** A data: image is saved from its payload under a time-stamped name; other schemes start nothing. */
    @Test
    public void aDataImageIsSavedUnderATimestampName() throws Exception {
        byte[] payload = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        SingleDownloadDialog sheet = longPressAndDownload(WebView.HitTestResult.IMAGE_TYPE,
                "data:image/png;base64," + Base64.encodeToString(payload, Base64.NO_WRAP));
        String name = ((EditText) sheet.findViewById(IdResources.video_title)).getText().toString();
        // Eight digits and three two-digit groups joined by underscores, then .png taken from the
        // data: type.
        assertTrue(name, name.matches("\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.png"));
        sheet.findViewById(IdResources.download_button).performClick();
        // The file is written from the decoded payload into the download path and must hold
        // exactly those bytes.
        assertArrayEquals(payload, Files.readAllBytes(new File(StorageUtils.getDownloadPath(null), name).toPath()));

        // A second long press, this time on an ftp link.
        shadowOf(tab.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "ftp://127.0.0.1/x.mp4"));
        shadowOf(tab.webView).getOnLongClickListener().onLongClick(tab.webView);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The pause and the looper run give a sheet time to open if the ftp link had started one;
        // the latest dialog must still be an AlertDialog.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
