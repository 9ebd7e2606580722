/*
 * Checks the per-row actions of a category list and the photo viewer against real files on disk.
 * Each test starts from the five files makeFiles writes, opens a list, and picks popup menu items
 * by their visible titles through PopupMenus.choose. Each confirmation dialog is accepted with
 * clickPositive. Results are checked in the folder itself, so renames and deletions must reach the
 * file system, not only the adapter.
 */
package polaris.downloader.files;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialogs.PhotoViewDialog;
import app.files.RenameWatcher;
import filemodel.FileItem;
import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.BrowserApp;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import polaris.downloader.PopupMenus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The row menu and the photo viewer of the category lists, on files made in the download folder. */
@RunWith(RobolectricTestRunner.class)
public class FileMenuTest {
    /**
     * The folder makeFiles returns, read by every assertion on files.
     */
    private File dir;

    @Before
    public void makeFiles() throws Exception {
        dir = DownloadFolder.makeFiles();
    }

    @Test
    public void rowMenuRenamesKeepingTheExtensionAndRefusesAnEmptyName() throws Exception {
        FilesListActivity videos = DownloadFolder.open("video");
        // Row 0 is second.mp4, the newer video.
        View row = DownloadFolder.row(videos, 0);
        row.findViewById(IdResources.more).performClick();
        // The item is picked by its title string, so the test follows the app's resource text.
        PopupMenus.choose(videos.getString(StringResources2.action_rename));
        // The dialog's field gets a name without extension; the app must add .mp4 to it.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(IdResources.dialog_edit_text)).setText("renamed");
        DownloadFolder.clickPositive();
        // The rename finishes off the main thread; renamed.mp4 must appear and second.mp4 must be
        // gone.
        DownloadFolder.waitFor(() -> new File(dir, "renamed.mp4").exists());
        assertFalse(new File(dir, "second.mp4").exists());

        DownloadFolder.row(videos, 0).findViewById(IdResources.more).performClick();
        PopupMenus.choose(videos.getString(StringResources2.action_rename));
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) empty.findViewById(IdResources.dialog_edit_text)).setText("");
        DownloadFolder.clickPositive();
        // An empty name is refused: after a short wait and an idle, both videos are still there.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dir.listFiles((d, name) -> name.endsWith(".mp4")).length);

        // Row 0 is still renamed.mp4; the long press opens the row menu too, and the location
        // item, once confirmed, copies the file's full path to the clipboard.
        DownloadFolder.row(videos, 0).performLongClick();
        PopupMenus.choose(videos.getString(StringResources2.title_download_location));
        DownloadFolder.clickPositive();
        ClipboardManager clipboard = (ClipboardManager) BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(new File(dir, "renamed.mp4").getPath(), String.valueOf(clipboard.getText()));

        DownloadFolder.row(videos, 1).findViewById(IdResources.more).performClick();
        PopupMenus.choose(videos.getString(StringResources2.action_share));
        // Only that an activity was started is checked, not the share intent's contents.
        Intent share = shadowOf(videos).getNextStartedActivity();
        assertNotNull(share);
        DownloadFolder.row(videos, 1).findViewById(IdResources.more).performClick();
        // Row 1 is first.mp4; after the confirmed delete one row is left and the file is gone.
        PopupMenus.choose(videos.getString(StringResources2.action_delete));
        DownloadFolder.clickPositive();
        DownloadFolder.waitFor(() -> videos.adapter.getItemCount() == 1);
        assertFalse(new File(dir, "first.mp4").exists());
    }
    @Test
    public void photoViewerSwipesAndDeletes() throws Exception {
        // The pictures list is newest first, so b.png is at 0 and a.jpg at 1.
        FilesListActivity pictures = DownloadFolder.open("pic");
        // A picture row opens the viewer as a dialog rather than an activity.
        DownloadFolder.row(pictures, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewDialog viewer = (PhotoViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager pager = viewer.findViewById(IdResources.vp_images);
        // Page 1 is a.jpg, so delete must remove it and keep b.png.
        pager.setCurrentItem(1);
        viewer.findViewById(IdResources.delete).performClick();
        DownloadFolder.clickPositive();
        DownloadFolder.waitFor(() -> !new File(dir, "a.jpg").exists());
        assertTrue(new File(dir, "b.png").exists());
        viewer.findViewById(IdResources.back).performClick();
        assertFalse(viewer.isShowing());
    }
    @Test
    public void renameRules() throws Exception {
        FilesListActivity videos = DownloadFolder.open("video");
        // items are in list order, newest first, so index 0 is second.mp4 and index 1 is
        // first.mp4.
        FileItem second = (FileItem) videos.adapter.items.get(0);
        FileItem first = (FileItem) videos.adapter.items.get(1);
        // RenameWatcher is driven directly with the file's path, its current name and its item; a
        // full name with extension renames second.mp4 to kept.mp4.
        new RenameWatcher(videos.adapter, second.path, "second.mp4", second).onText("kept.mp4");
        DownloadFolder.waitFor(() -> new File(dir, "kept.mp4").exists());
        // Each of these three is refused: a name starting with an underscore, a name already taken
        // by kept.mp4, and one of only spaces, so first.mp4 keeps its name.
        new RenameWatcher(videos.adapter, first.path, "first.mp4", first).onText("_hidden");
        new RenameWatcher(videos.adapter, first.path, "first.mp4", first).onText("kept.mp4");
        new RenameWatcher(videos.adapter, first.path, "first.mp4", first).onText("   ");
        // Gives any background rename the calls might have started time to run before the folder
        // is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(dir, "first.mp4").exists());
        // Exactly kept.mp4 and the untouched first.mp4.
        assertEquals(2, dir.listFiles((d, name) -> name.endsWith(".mp4")).length);
    }
}
