/*
 * Checks the files screen FilesActivity, reached from MainActivity's bottom bar or opened directly
 * with a page index. The first test puts three 1024-byte files in the app's download folder and
 * sets the download path and badge preferences through their delegated properties. It then clicks
 * the bar's download button and builds FilesActivity from the intent that click started, since
 * Robolectric records started activities without launching them. The other tests open the screen
 * on a given TAB_INDEX and check its tiles and back behaviour.
 */
package polaris.downloader.files;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.FilesActivity;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import polaris.downloader.filesmanager.widget.CategoryLayout;
import polaris.downloader.view.NoScrollViewPager;
import preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The files screen, opened from the browser's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class FilesScreenTest {

    @Test
    public void downloadsPageCountsClearsTheBadgeAndOpensACategory() throws Exception {
        // The app's external Download folder; the download path preference is pointed at it so the
        // screen counts these files.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Preferences preferences = BrowserApp.instance.preferences;
        // A Kotlin delegated property is set through its delegate with the owning object and an
        // entry of delegatedProperties.
        preferences.downloadPathDelegate.setValue(preferences, Preferences.delegatedProperties[5], dir.getPath());
        // Two videos and one picture, 1024 bytes each.
        for (String name : new String[] {"one.mp4", "two.mp4", "three.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[1024]);
            }
        }
        // The badge starts set, so the test can see the screen clear it.
        preferences.downloadBadgePref.setValue(preferences, Preferences.delegatedProperties[62], true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The bottom bar's download button starts FilesActivity on page 1.
        main.findViewById(IdResources.menu_download).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("TAB_INDEX", -1));
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, open).setup().get();
        CategoryLayout videos = files.findViewById(IdResources.videos);
        // The tile text expected for two files totalling 2048 bytes, the two videos; three.jpg is
        // not counted here.
        String twoFiles = files.getString(StringResources2.s_files_type_num, "2",
                android.text.format.Formatter.formatFileSize(files, 2048));
        // The count is filled in after the screen starts, so the test waits until the tile's text
        // matches.
        DownloadFolder.waitFor(() -> twoFiles.contentEquals(videos.numView.getText()));

        // The pager shows the page index given in the intent.
        assertEquals(1, ((NoScrollViewPager) files.findViewById(IdResources.viewpager)).getCurrentItem());
        // Opening the downloads page has cleared the badge.
        assertFalse((Boolean) preferences.downloadBadgePref.getValue(preferences, Preferences.delegatedProperties[62]));
        assertTrue(files.homeMenuItem.getIcon() instanceof BitmapDrawable);

        // A tile click opens that category's list with the key video, the same extra
        // DownloadFolder.open sets.
        videos.performClick();
        Intent list = shadowOf(files).getNextStartedActivity();
        assertEquals(FilesListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("video", list.getStringExtra("file_category_index"));

        // Back on this page finishes the screen.
        files.onBackPressed();
        assertTrue(files.isFinishing());
    }

    @Test
    public void downloadsPageTilesShowTheirCategoryNameAndIcon() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilesActivity.class).putExtra("TAB_INDEX", 1);
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, open).setup().get();
        // Each row holds a tile's view id, its name string and its icon drawable; every tile's
        // name and icon resource must match.
        int[][] tiles = {{IdResources.videos, StringResources2.s_label_videos, DrawableIds.ic_movie_white_24dp},
                {IdResources.images, StringResources2.s_label_images, DrawableIds.ic_photo_white_24dp},
                {IdResources.others, StringResources2.s_label_others, DrawableIds.ic_other_white_24dp}};
        for (int[] tile : tiles) {
            CategoryLayout layout = files.findViewById(tile[0]);
            assertEquals(files.getString(tile[1]), layout.nameView.getText().toString());
            assertEquals(tile[2], shadowOf(layout.iconView.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void bookmarksPageBackLeavesTheScreen() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilesActivity.class)
                .putExtra("TAB_INDEX", 2).putExtra("TABS_NUMB", 3);
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, open).setup().get();
        // Idling runs the pager's posted work before its current item is read; the screen opens on
        // page 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((NoScrollViewPager) files.findViewById(IdResources.viewpager)).getCurrentItem());
        files.onBackPressed();
        assertTrue(files.isFinishing());
    }
}
