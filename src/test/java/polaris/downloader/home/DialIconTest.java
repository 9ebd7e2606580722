/*
 * Checks how a newly added home-screen dial gets its icon, using a server from HomeRun that counts
 * icon requests in iconHits. The first test serves a 48-pixel PNG and waits until it is both
 * stored with the dial and shown in grid cell 4. The second serves no icon; the dial is stored
 * without a bitmap and shows a 64-pixel letter icon, and a minute later on the main looper's clock
 * it is fetched again. HomeRun's helpers are used in order: serve, start, openAddScreen and
 * addCustom, then waits on the stored record and the grid.
 */
package polaris.downloader.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.res2.IdResources;
import com.android.billingclient.api.v_2;
import polaris.downloader.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new dial's icon: its host's favicon is fetched, kept with the dial and shown; without one, a letter icon. */
@RunWith(RobolectricTestRunner.class)
public class DialIconTest {
    /**
     * Written from the server's handler threads and read from the test thread, hence atomic.
     */
    private final AtomicInteger iconHits = new AtomicInteger();
    private HttpServer server;

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static byte[] icon() {
        // A solid 48 by 48 bitmap compressed as PNG, lossless so the quality value has no effect,
        // giving a decoded width the tests can check.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2266aa);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap shownIcon(MainActivity main, int cell) {
        // The cast fails if the cell's icon is not a bitmap drawable.
        ImageView view = HomeRun.grid(main).getChildAt(cell).findViewById(IdResources.grid_item_icon);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theSiteIconIsFetchedStoredAndShown() throws Exception {
        server = HomeRun.serve(icon(), iconHits);
        MainActivity main = HomeRun.start().get();
        String url = HomeRun.base(server) + "/videos";

        HomeRun.addCustom(HomeRun.openAddScreen(main), "Videos", url);
        // The cell's own fetch of the icon runs on a thread of its own and may answer later.
        HomeRun.waitFor(() -> HomeRun.stored(url) != null && HomeRun.stored(url).bitmap != null
                && shownIcon(main, 4).getWidth() == 48);

        // At least one request; more than one fetch of the icon may reach the server.
        assertTrue(iconHits.get() >= 1);
        assertEquals(48, HomeRun.stored(url).bitmap.getWidth());
        assertEquals(48, shownIcon(main, 4).getWidth());
    }

    @Test
    public void withoutAnIconALetterIconShowsAndTheFetchIsRetriedLater() throws Exception {
        server = HomeRun.serve(null, iconHits);
        v_2.e = 10; // the retry budget a fresh process starts with
        MainActivity main = HomeRun.start().get();
        String url = HomeRun.base(server) + "/videos";

        HomeRun.addCustom(HomeRun.openAddScreen(main), "Videos", url);
        // Five requests show the fetch is repeated while no icon comes back; settle runs before
        // the count is taken, so later requests count as new.
        HomeRun.waitFor(() -> iconHits.get() >= 5);
        HomeRun.settle();
        int hits = iconHits.get();

        assertNotNull(HomeRun.stored(url));
        assertNull(HomeRun.stored(url).bitmap);
        // 64 pixels wide, unlike the 48-pixel icon the first test serves, so this is the letter
        // icon.
        assertEquals(64, shownIcon(main, 4).getWidth());
        // the retry schedule's first delay is a minute
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        // After the minute, a request beyond the count taken earlier must arrive.
        HomeRun.waitFor(() -> iconHits.get() > hits);
    }
}
