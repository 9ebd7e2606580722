/*
 * Tests the add screen reached from the grid's add cell. A local server from HomeRun.serve backs
 * the pages; it has no icon, so /favicon.ico answers 404. One history row is added through its
 * button, then two entries are typed on the custom page. Each step is checked through the toast,
 * the main screen's grid titles and the stored rows.
 */
package polaris.downloader.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.MainActivity;
import polaris.downloader.speeddial.SpeedDialAddActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The add cell's screen: a page from history, then a typed one; an empty address is refused. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDialAddTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // A null icon makes every favicon request get a 404. The hit counter is not read here.
        server = HomeRun.serve(null, new AtomicInteger());
    }

    @After
    public void stop() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void addsFromHistoryAndFromTypedEntriesButNotAnEmptyAddress() {
        MainActivity main = HomeRun.start().get();
        String clips = HomeRun.base(server) + "/clips";
        main.saveHistory("Clips", clips);
        HomeRun.waitFor(() -> HomeRun.historyCount(main) == 1);

        SpeedDialAddActivity screen = HomeRun.openAddScreen(main);

        // "from history": the visited page's row, its + adds it to the grid
        RecyclerView history = screen.findViewById(IdResources.list_view);
        // The layout is redone inside the wait because the history rows arrive asynchronously
        // after the screen opens.
        HomeRun.waitFor(() -> {
            HomeRun.layout(screen);
            return history.getChildCount() == 1;
        });
        history.getChildAt(0).findViewById(IdResources.more).performClick();
        HomeRun.settle();
        assertEquals(screen.getString(StringResources2.speed_dial_add_success), ShadowToast.getTextOfLatestToast());
        // The new dial goes after the four presets and before Add.
        assertEquals(Arrays.asList("Google", "YouTube", "Wikipedia", "Vimeo", "Clips", "Add"), HomeRun.titles(main));

        // "custom": no address is refused and nothing is added
        HomeRun.addCustom(screen, "Nothing", "");
        assertEquals(screen.getString(StringResources2.speed_dial_not_address), ShadowToast.getTextOfLatestToast());
        // The refused entry leaves the screen open.
        assertFalse(screen.isFinishing());

        // a typed title and address become a dial; the screen closes
        String songs = HomeRun.base(server) + "/songs/";
        HomeRun.addCustom(screen, "Songs", songs);
        assertTrue(screen.isFinishing());
        HomeRun.waitFor(() -> HomeRun.stored(HomeRun.base(server) + "/songs") != null);
        assertEquals(Arrays.asList("Google", "YouTube", "Wikipedia", "Vimeo", "Clips", "Songs", "Add"), HomeRun.titles(main));
        assertNotNull(HomeRun.stored(clips));
        // A dial added from history is not marked as a preset.
        assertFalse(HomeRun.stored(clips).isPreset);
    }
}
