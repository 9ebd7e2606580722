package polaris.downloader.files;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.dialogs.PhotoViewDialog;
import app.files.RenameWatcher;
import filemodel.FileItem;
import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.BrowserApp;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import polaris.downloader.filesmanager.widget.EmptyLayout;
import polaris.downloader.videoplayer.VideoPlayerActivity;
import preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category lists of the files screen, on files made in the download folder. */
@RunWith(RobolectricTestRunner.class)
public class FilesListTest {
    private File dir;

    /**
     * The download folder is set to the app's own Download folder (the SD-card choice of the
     * settings), and the FileProvider's static cache, which outlives Robolectric's per-test app
     * and its temporary folders, is emptied.
     */
    @Before
    public void makeFiles() throws Exception {
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Preferences preferences = BrowserApp.instance.preferences;
        preferences.downloadPathDelegate.setValue(preferences, Preferences.delegatedProperties[5], dir.getPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        write("first.mp4", 2048, 1000);
        write("second.mp4", 4096, 2000);
        write("a.jpg", 10, 3000);
        write("b.png", 10, 4000);
        write("notes.pdf", 100, 5000);
    }

    private void write(String name, int size, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private FilesListActivity open(String category) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilesListActivity.class);
        if (category != null) {
            intent.putExtra("file_category_index", category);
        }
        FilesListActivity activity = Robolectric.buildActivity(FilesListActivity.class, intent).setup().get();
        waitFor(() -> activity.presenter.loadTask.isDisposed());
        return activity;
    }

    private static View row(FilesListActivity activity, int position) {
        RecyclerView list = activity.findViewById(IdResources.file_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the latest dialog's positive button (the app shows both dialog kinds). */
    static void clickPositive() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryListsShowTheirFilesNewestFirst() throws Exception {
        FilesListActivity videos = open("video");
        assertEquals(2, videos.adapter.getItemCount());
        View first = row(videos, 0);
        assertEquals("second.mp4", text(first, IdResources.file_name));
        assertEquals(videos.getString(StringResources2.s_label_videos), videos.toolbar.getTitle().toString());

        FilesListActivity pictures = open("pic");
        assertEquals(2, pictures.adapter.getItemCount());
        assertTrue(pictures.fileList.getLayoutManager() instanceof GridLayoutManager);

        FilesListActivity none = open(null);
        assertEquals(none.getString(StringResources2.s_label_others), none.toolbar.getTitle().toString());
        assertEquals(0, none.adapter.getItemCount());
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
    }

    @Test
    public void rowShowsItsFileAndOpensIt() throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(new File(dir, "first.mp4").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");
        FilesListActivity videos = open("video");
        View row = row(videos, 1);
        waitFor(() -> "01:15".equals(text(row, IdResources.time)));
        assertEquals("first.mp4", text(row, IdResources.file_name));
        assertEquals(android.text.format.Formatter.formatFileSize(videos, 2048), text(row, IdResources.file_size));
        assertEquals(View.VISIBLE, row.findViewById(IdResources.video_thumbnail).getVisibility());
        row.performClick();
        Intent started = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(dir, "first.mp4").getPath(), started.getData().getPath());

        FilesListActivity docs = open("doc");
        row(docs, 0).performClick();
        Intent view = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void selectAllThenDeleteRemovesFilesAndRows() throws Exception {
        FilesListActivity videos = open("video");
        videos.findViewById(IdResources.delete).performClick();
        assertTrue(videos.adapter.selectionMode);
        videos.findViewById(IdResources.select_all).performClick();
        assertEquals(2, videos.adapter.selectedPaths.size());
        videos.findViewById(IdResources.delete).performClick();
        clickPositive();
        waitFor(() -> videos.adapter.getItemCount() == 0);
        assertFalse(new File(dir, "first.mp4").exists());
        assertFalse(new File(dir, "second.mp4").exists());
        assertTrue(new File(dir, "a.jpg").exists());
    }

    @Test
    public void rowMenuRenamesKeepingTheExtensionAndRefusesAnEmptyName() throws Exception {
        FilesListActivity videos = open("video");
        View row = row(videos, 0);
        row.findViewById(IdResources.more).performClick();
        clickPopupItem(videos.getString(StringResources2.action_rename));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(IdResources.dialog_edit_text)).setText("renamed");
        clickPositive();
        waitFor(() -> new File(dir, "renamed.mp4").exists());
        assertFalse(new File(dir, "second.mp4").exists());

        row(videos, 0).findViewById(IdResources.more).performClick();
        clickPopupItem(videos.getString(StringResources2.action_rename));
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) empty.findViewById(IdResources.dialog_edit_text)).setText("");
        clickPositive();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dir.listFiles((d, name) -> name.endsWith(".mp4")).length);

        row(videos, 0).findViewById(IdResources.more).performClick();
        clickPopupItem(videos.getString(StringResources2.title_download_location));
        clickPositive();
        ClipboardManager clipboard = (ClipboardManager) BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(new File(dir, "renamed.mp4").getPath(), String.valueOf(clipboard.getText()));

        row(videos, 1).findViewById(IdResources.more).performClick();
        clickPopupItem(videos.getString(StringResources2.action_share));
        Intent share = shadowOf(videos).getNextStartedActivity();
        assertNotNull(share);
        row(videos, 1).findViewById(IdResources.more).performClick();
        clickPopupItem(videos.getString(StringResources2.action_delete));
        clickPositive();
        waitFor(() -> videos.adapter.getItemCount() == 1);
        assertFalse(new File(dir, "first.mp4").exists());
    }

    @Test
    public void photoViewerSwipesAndDeletes() throws Exception {
        FilesListActivity pictures = open("pic");
        row(pictures, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewDialog viewer = (PhotoViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager pager = viewer.findViewById(IdResources.vp_images);
        pager.setCurrentItem(1);
        viewer.findViewById(IdResources.delete).performClick();
        clickPositive();
        waitFor(() -> !new File(dir, "a.jpg").exists());
        assertTrue(new File(dir, "b.png").exists());
        viewer.findViewById(IdResources.back).performClick();
        assertFalse(viewer.isShowing());
    }

    @Test
    public void selectModeBranches() throws Exception {
        FilesListActivity videos = open("video");
        videos.findViewById(IdResources.delete).performClick();
        videos.findViewById(IdResources.delete).performClick();
        assertTrue(videos.adapter.selectionMode);
        assertEquals(null, ShadowDialog.getLatestDialog());

        videos.findViewById(IdResources.select_all).performClick();
        videos.findViewById(IdResources.select_all).performClick();
        assertEquals(0, videos.adapter.selectedPaths.size());
        row(videos, 1).performClick();
        assertEquals(1, videos.adapter.selectedPaths.size());
        assertEquals(String.format(videos.getString(StringResources2.bottom_confirm_menu_title), 1),
                videos.getSupportActionBar().getTitle().toString());

        videos.onBackPressed();
        assertFalse(videos.adapter.selectionMode);
        assertFalse(videos.isFinishing());
        videos.onBackPressed();
        assertTrue(videos.isFinishing());
    }

    @Test
    public void renameRules() throws Exception {
        FilesListActivity videos = open("video");
        FileItem second = (FileItem) videos.adapter.items.get(0);
        FileItem first = (FileItem) videos.adapter.items.get(1);
        new RenameWatcher(videos.adapter, second.path, "second.mp4", second).onText("kept.mp4");
        waitFor(() -> new File(dir, "kept.mp4").exists());
        new RenameWatcher(videos.adapter, first.path, "first.mp4", first).onText("_hidden");
        new RenameWatcher(videos.adapter, first.path, "first.mp4", first).onText("kept.mp4");
        new RenameWatcher(videos.adapter, first.path, "first.mp4", first).onText("   ");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(dir, "first.mp4").exists());
        assertEquals(2, dir.listFiles((d, name) -> name.endsWith(".mp4")).length);
    }

    /** The row menu is a popup list window; its item with the given title is clicked. */
    static void clickPopupItem(String title) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        String[] names = (String[]) global.getMethod("getViewRootNames").invoke(instance);
        for (int i = names.length - 1; i >= 0; i--) {
            View root = (View) global.getMethod("getRootView", String.class).invoke(instance, names[i]);
            ListView list = findList(root);
            if (list != null) {
                for (int p = 0; p < list.getAdapter().getCount(); p++) {
                    if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(p)).getTitle()))) {
                        list.performItemClick(null, p, p);
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
