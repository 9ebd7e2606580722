/*
 * Checks how the grid is seeded from a bundled navigation list: the list chosen by the device
 * locale, how HomeNavigationLoader.parseNavigation filters and trims entries, and how a stored
 * list from an older version is merged on the next start. The merge test writes to the store and
 * lowers the stored version through Preferences. It then destroys the first main screen, resets
 * the singletons and starts again to see what was rebuilt.
 */
package polaris.downloader.home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import bookmarks.HomeNavigationLoader;
import bookmarks.UrlRecordTask;
import history.HistoryDatabase;
import navigation.NavigationData;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import preferences.Preferences;
import speeddial.Bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the seeded grid rests on: the bundled list by locale, its parsing, the merge by version. */
@RunWith(RobolectricTestRunner.class)
public class NavigationRulesTest {

    @Test
    @Config(qualifiers = "ja-rJP")
    public void aJapaneseDeviceGetsTheJapaneseList() {
        // The qualifiers set the device locale, so the first cell comes from that locale's list.
        MainActivity main = HomeRun.start().get();

        assertEquals("Yahoo! JAPAN", HomeRun.titles(main).get(0));
    }

    @Test
    public void entriesWithoutTitleOrAddressAreLeftOutAndTrailingSlashesDropped() throws Exception {
        // Of four entries, the one with an empty title and the one with an empty address are
        // dropped. That leaves two: the site and the add item with serial 0.
        NavigationData data = HomeNavigationLoader.parseNavigation("{\"version\":3,\"items\":["
                + "{\"serial\":\"1\",\"title\":\"Site\",\"url\":\"http://127.0.0.1:9/\"},"
                + "{\"serial\":\"2\",\"title\":\"\",\"url\":\"http://127.0.0.1:9/a\"},"
                + "{\"serial\":\"3\",\"title\":\"No address\",\"url\":\"\"},"
                + "{\"serial\":\"0\",\"title\":\"add\",\"url\":\"add\"}]}");

        assertEquals(3, data.version);
        assertEquals(2, data.items.size());
        // The first entry's URL ended in a slash, which parsing removes.
        assertEquals("http://127.0.0.1:9", ((Bookmark) data.items.get(0)).url);
        assertTrue(((Bookmark) data.items.get(1)).isAddItem());
    }

    @Test
    public void aNewerBundledListIsMergedKeepingDeletedPresetsAndUserDials() {
        ActivityController<MainActivity> first = HomeRun.start();
        HistoryDatabase store = HistoryDatabase.getInstance();
        // Run directly on this thread, so the row is written before the first screen is torn down.
        new UrlRecordTask(store, "https://vimeo.com", 1).run();
        Bookmark mine = new Bookmark();
        mine.title = "Mine";
        mine.url = "http://127.0.0.1:9/mine";
        mine.type = "site";
        // A dial of type "site" added by hand, which the merge must keep.
        store.add(mine);
        // the stored list came with an older bundle
        Preferences preferences = BrowserApp.instance.preferences;
        // Stores version 0, so the bundled list's version 1 counts as newer on the next start.
        preferences.navigationVersion.setValue(preferences, Preferences.delegatedProperties[45], 0);
        first.pause().stop().destroy();

        HomeRun.reset();
        MainActivity main = HomeRun.start().get();

        // The newer bundle keeps three presets and leaves one out. The hand-added dial follows
        // them, and Add stays last.
        assertEquals(Arrays.asList("Google", "YouTube", "Wikipedia", "Mine", "Add"), HomeRun.titles(main));
        // The preset left out keeps its stored row, flagged as deleted, so stored() still finds
        // it.
        assertTrue(HomeRun.stored("https://vimeo.com").isDeleteFlag);
        // After the merge, the stored version is the bundle's.
        assertEquals(1, ((Number) preferences.navigationVersion.getValue(preferences, Preferences.delegatedProperties[45])).intValue());
    }
}
