/*
 * Covers the category lists of FilesListActivity on the five files makeFiles writes. It checks
 * which files each category shows and in what order, how a row presents and opens its file, and
 * the selection mode used for deleting several files at once. Lists are opened through
 * DownloadFolder.open, which waits for loading to end, so adapters can be read at once. Rows come
 * from a freshly laid-out RecyclerView.
 */
package polaris.downloader.files;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import polaris.downloader.videoplayer.VideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category lists of the files screen, on files made in the download folder. */
@RunWith(RobolectricTestRunner.class)
public class FilesListTest {
    /**
     * The test's download folder, where extra files are written before a list opens.
     */
    private File dir;

    @Before
    public void makeFiles() throws Exception {
        dir = DownloadFolder.makeFiles();
    }

    @Test
    public void categoryListsShowTheirFilesNewestFirst() throws Exception {
        FilesListActivity videos = DownloadFolder.open("video");
        // Two videos; second.mp4 has the later time, 2000 against 1000, so it is row 0.
        assertEquals(2, videos.adapter.getItemCount());
        View first = DownloadFolder.row(videos, 0);
        assertEquals("second.mp4", DownloadFolder.text(first, IdResources.file_name));
        assertEquals(videos.getString(StringResources2.s_label_videos), videos.toolbar.getTitle().toString());

        FilesListActivity pictures = DownloadFolder.open("pic");
        assertEquals(2, pictures.adapter.getItemCount());
        // The pictures list uses a grid layout manager.
        assertTrue(pictures.fileList.getLayoutManager() instanceof GridLayoutManager);

        // With no category extra the screen shows the Others title.
        FilesListActivity none = DownloadFolder.open(null);
        assertEquals(none.getString(StringResources2.s_label_others), none.toolbar.getTitle().toString());
        FilesListActivity music = DownloadFolder.open("audio");
        // No audio files exist in the base set, so the list is empty and its empty layout shows.
        assertEquals(0, music.adapter.getItemCount());
        assertEquals(View.VISIBLE, music.emptyLayout.getVisibility());
    }
    @Test
    public void othersListHoldsEveryFileNeitherVideoNorPictureWithItsTypeIcon() throws Exception {
        // Times 6000 and 7000 are newer than every base file, so they sort ahead of notes.pdf.
        DownloadFolder.write(dir, "song.mp3", 10, 6000);
        DownloadFolder.write(dir, "data.xyz", 10, 7000);
        FilesListActivity others = DownloadFolder.open("other");
        // Others holds data.xyz, song.mp3 and notes.pdf, newest first, so row 1 is the mp3 with
        // the music icon and row 2 the pdf with the document icon.
        assertEquals(3, others.adapter.getItemCount());
        assertEquals(DrawableIds.ic_music_note_white_24dp, icon(DownloadFolder.row(others, 1)));
        assertEquals(DrawableIds.ic_document_white_24dp, icon(DownloadFolder.row(others, 2)));
    }
    private static int icon(View row) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
        // compared by id rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(IdResources.file_icon)).getDrawable()).getCreatedFromResId();
    }
    @Test
    public void rowShowsItsFileAndOpensIt() throws Exception {
        // The shadow retriever returns the metadata registered for a path; here the file's
        // duration is 75000 ms.
        ShadowMediaMetadataRetriever.addMetadata(new File(dir, "first.mp4").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");
        FilesListActivity videos = DownloadFolder.open("video");
        View row = DownloadFolder.row(videos, 1);
        // 75000 ms is 75 s, shown as 01:15; the duration may arrive after the row is bound, so the
        // test polls.
        DownloadFolder.waitFor(() -> "01:15".equals(DownloadFolder.text(row, IdResources.time)));
        assertEquals("first.mp4", DownloadFolder.text(row, IdResources.file_name));
        // 2048 bytes, formatted the same way as the app's size text.
        assertEquals(android.text.format.Formatter.formatFileSize(videos, 2048), DownloadFolder.text(row, IdResources.file_size));
        assertEquals(View.VISIBLE, row.findViewById(IdResources.video_thumbnail).getVisibility());
        // A video row starts VideoPlayerActivity with the file's path as the intent data.
        row.performClick();
        Intent started = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(dir, "first.mp4").getPath(), started.getData().getPath());

        FilesListActivity docs = DownloadFolder.open("doc");
        // A document row opens through a generic ACTION_VIEW intent carrying the PDF MIME type.
        DownloadFolder.row(docs, 0).performClick();
        Intent view = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }
    @Test
    public void selectAllThenDeleteRemovesFilesAndRows() throws Exception {
        FilesListActivity videos = DownloadFolder.open("video");
        // With nothing selected, delete enters selection mode instead of deleting.
        videos.findViewById(IdResources.delete).performClick();
        assertTrue(videos.adapter.selectionMode);
        videos.findViewById(IdResources.select_all).performClick();
        assertEquals(2, videos.adapter.selectedPaths.size());
        // With both videos selected, delete asks for confirmation; once confirmed, both rows and
        // files go while pictures stay.
        videos.findViewById(IdResources.delete).performClick();
        DownloadFolder.clickPositive();
        DownloadFolder.waitFor(() -> videos.adapter.getItemCount() == 0);
        assertFalse(new File(dir, "first.mp4").exists());
        assertFalse(new File(dir, "second.mp4").exists());
        assertTrue(new File(dir, "a.jpg").exists());
    }
    @Test
    public void theSelectModeTitleShowsTheSelectedCount() throws Exception {
        FilesListActivity videos = DownloadFolder.open("video");
        videos.findViewById(IdResources.delete).performClick();
        videos.findViewById(IdResources.select_all).performClick();
        String title = videos.getSupportActionBar().getTitle().toString();
        // After select all the title ends with the count, 2.
        assertTrue(title, title.endsWith(" 2"));
    }
    @Test
    public void selectModeBranches() throws Exception {
        FilesListActivity videos = DownloadFolder.open("video");
        // Pressing delete again with nothing selected keeps selection mode and shows no dialog.
        videos.findViewById(IdResources.delete).performClick();
        videos.findViewById(IdResources.delete).performClick();
        assertTrue(videos.adapter.selectionMode);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Select all toggles: the second press clears the selection.
        videos.findViewById(IdResources.select_all).performClick();
        videos.findViewById(IdResources.select_all).performClick();
        assertEquals(0, videos.adapter.selectedPaths.size());
        // In selection mode a row click selects the row instead of opening its file, and the title
        // is the bottom_confirm_menu_title format filled with 1.
        DownloadFolder.row(videos, 1).performClick();
        assertEquals(1, videos.adapter.selectedPaths.size());
        assertEquals(String.format(videos.getString(StringResources2.bottom_confirm_menu_title), 1),
                videos.getSupportActionBar().getTitle().toString());

        // The first back leaves selection mode and keeps the screen; only the second finishes it.
        videos.onBackPressed();
        assertFalse(videos.adapter.selectionMode);
        assertFalse(videos.isFinishing());
        videos.onBackPressed();
        assertTrue(videos.isFinishing());
    }
}
