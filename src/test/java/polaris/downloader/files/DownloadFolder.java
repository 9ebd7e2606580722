/*
 * Shared fixtures for the files-screen tests. makeFiles resets the download folder to five known
 * files with fixed sizes and modification times. open starts a FilesListActivity for a category
 * and waits until its load ends, and row, text and clickPositive reach into the screens that
 * result. waitFor here, unlike the extractor helper, asserts that its condition finally holds, so
 * a timeout fails the test itself.
 */
package polaris.downloader.files;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.res2.IdResources;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import polaris.downloader.AppFolder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download folder of a test run and the screens' parts the files tests reach. */
final class DownloadFolder {
    private DownloadFolder() {
    }

    /**
     * Two videos, two pictures and a document, made in the download folder, which is set to the
     * app's own Download folder (the SD-card choice of the settings); the FileProvider's static
     * cache, which outlives Robolectric's per-test app and its temporary folders, is emptied.
     */
    static File makeFiles() throws Exception {
        File dir = AppFolder.useAsDownloadFolder();
        dir.mkdirs();
        // Files left by an earlier test are deleted so every test counts only the five written
        // below.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // Modification times rise with each file, so a newest-first list puts second.mp4 (4096
        // bytes) before first.mp4 (2048) and b.png before a.jpg.
        write(dir, "first.mp4", 2048, 1000);
        write(dir, "second.mp4", 4096, 2000);
        write(dir, "a.jpg", 10, 3000);
        write(dir, "b.png", 10, 4000);
        write(dir, "notes.pdf", 100, 5000);
        return dir;
    }
    /**
     * Writes size zero bytes, then sets the modification time in milliseconds since the epoch; the
     * small values only serve to order the files.
     */
    static void write(File dir, String name, int size, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
    }
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idle then a 20 ms sleep, about 20 s. One more idle and a check that
        // must pass follow even after an early success, so state changed by that last idle is also
        // covered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
    static FilesListActivity open(String category) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilesListActivity.class);
        if (category != null) {
            // Without the extra the activity falls back to its own default category, which the
            // list tests expect to be Others.
            intent.putExtra("file_category_index", category);
        }
        FilesListActivity activity = Robolectric.buildActivity(FilesListActivity.class, intent).setup().get();
        // Waits until the presenter's loadTask reports disposed, which these tests take as the
        // point where the adapter holds the loaded items.
        waitFor(() -> activity.presenter.loadTask.isDisposed());
        return activity;
    }
    static View row(FilesListActivity activity, int position) {
        RecyclerView list = activity.findViewById(IdResources.file_list);
        // The list is measured and laid out at a fixed 1080 by 1920 before each lookup, so rows
        // exist for the adapter's current contents; a position with no laid-out row yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
    /** Clicks the latest dialog's positive button (the app shows both dialog kinds). */
    static void clickPositive() {
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog may be an AndroidX or a framework AlertDialog, which share no button-getting
        // supertype, so each is cast to its own kind; both read the same positive-button constant.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        // Idles after the click so the button's handler and any work it posts run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
