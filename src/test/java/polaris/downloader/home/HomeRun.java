/*
 * Shared helpers for the home-screen tests. start() sends the launcher intent through the splash
 * into the main screen, then calls settle(), which drains the shared background executor and the
 * main looper so the seeded grid and its stored rows are in place. Tests read and drive the
 * speed-dial grid through grid(), titles() and openAddScreen(), read stored rows straight from the
 * databases, and wait on asynchronous results with waitFor(). Between a destroyed start and the
 * next one, reset() must run. serve() gives a local HTTP site, and base() returns its address.
 */
package polaris.downloader.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;

import app.res2.IdResources;
import app.web.SpeedDialManager;
import history.HistoryDatabase;
import polaris.downloader.MainActivity;
import polaris.downloader.SplashActivity;
import polaris.downloader.speeddial.SpeedDialAddActivity;
import polaris.downloader.view.draggrid.DragGridView;
import speeddial.Bookmark;
import work.BackgroundWork;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The program's start for the home tests: splash by the launcher intent, then the main screen it hands on to. */
final class HomeRun {
    /**
     * Private constructor: the class only holds static helpers and is never instantiated.
     */
    private HomeRun() {
    }

    /** A new process at the next start: the process-wide speed-dial objects are made again. */
    static void reset() {
        // Both singletons are cleared together. Call this after the previous main screen is
        // destroyed and before start(), or the next start sees the earlier objects and what they
        // hold in memory.
        HistoryDatabase.instance = null;
        SpeedDialManager.instance = null;
    }

    static ActivityController<MainActivity> start() {
        // The intent has the launcher's action and category, so the splash is started the same way
        // the home screen starts it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper's clock by 1.5 s so that work the splash posted with a delay
        // runs. The intent it started is read next, and it is null if nothing was started within
        // that span.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The main screen is built from the exact intent the splash started, so any extras it
        // carried reach MainActivity. setup() takes it through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return main;
    }

    /** Waits for the background jobs and the main thread's messages, several times over for chained work. */
    static void settle() {
        // Four rounds, so that a job which posts to the main thread, which in turn queues another
        // job, is still carried through. Each round awaits an empty task on the shared executor,
        // sleeps 50 ms, then runs the looper's pending messages.
        for (int i = 0; i < 4; i++) {
            try {
                BackgroundWork.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
                Thread.sleep(50);
            } catch (Exception e) {
                // A timeout or interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Settles until the condition holds (background threads of RxJava included), at most 20 s. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock, not the looper's clock, because settle() really sleeps
        // and blocks. Each settle() takes at least 4 × 50 = 200 ms, so the 20 s allow about 100
        // rounds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            settle();
        }
    }

    static ArrayList<Bookmark> storedDials() {
        // Reads the stored rows from the database, not from the grid, so tests check what was
        // saved rather than what is shown.
        return HistoryDatabase.getInstance().queryAll(true);
    }

    /**
     * Linear search on the exact URL string that returns the first match or null. A caller that
     * dereferences the result fails with a NullPointerException when the row is missing.
     */
    static Bookmark stored(String url) {
        for (Bookmark dial : storedDials()) {
            if (url.equals(dial.url)) {
                return dial;
            }
        }
        return null;
    }

    static DragGridView grid(Activity activity) {
        // The looper is idled before measuring so adapter changes posted to it are applied. The
        // grid is then laid out at 1080 px wide and up to 1920 px high, so its children exist and
        // have positions for getChildAt and touch coordinates.
        DragGridView grid = activity.findViewById(IdResources.speed_dial_layout);
        shadowOf(getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The height is taken from the measure pass, so a grid shorter than 1920 px is not
        // stretched.
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    /** The titles the grid shows, in order. */
    static List<String> titles(Activity activity) {
        DragGridView grid = grid(activity);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so the list holds the cells that fit in the measured
        // height.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(IdResources.grid_item_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Lays the whole screen out at a phone's size, so lists and grids have their rows. */
    static void layout(Activity activity) {
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The whole window is given an exact 1080 × 1920 size, unlike grid(), so containers below
        // the grid get rows too.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** A site on this machine: /favicon.ico answers icon (404 when null), every other path a page. */
    static HttpServer serve(byte[] icon, AtomicInteger iconHits) throws IOException {
        // Port 0 lets the system choose a free port, and base() reads the chosen one back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getPath() excludes the query, so /favicon.ico?x is also an icon request and is
            // counted, while /img/favicon.ico gets the page.
            boolean isIcon = exchange.getRequestURI().getPath().equals("/favicon.ico");
            if (isIcon) {
                iconHits.incrementAndGet();
            }
            byte[] body = isIcon ? icon : "<html><title>Page</title></html>".getBytes();
            if (body == null) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                // The declared length equals the body, so the client reads exactly those bytes.
                // close() then ends the exchange.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Taps the add cell of the main screen and opens the add screen with the intent it started. */
    static SpeedDialAddActivity openAddScreen(MainActivity main) {
        DragGridView grid = grid(main);
        // The add cell is the adapter's last item: with five items (four dials and Add) this taps
        // position 4.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The add screen is built from the intent the tap started, then laid out so its lists have
        // rows.
        SpeedDialAddActivity screen = Robolectric.buildActivity(SpeedDialAddActivity.class, started).setup().get();
        layout(screen);
        return screen;
    }

    /** The custom tab of the add screen: types the title and address and taps add. */
    static void addCustom(SpeedDialAddActivity screen, String title, String url) {
        ((ViewPager) screen.findViewById(IdResources.speedViewPager)).setCurrentItem(1);
        // Laid out again after switching to page 1, so the custom page's views exist before they
        // are looked up.
        layout(screen);
        View page = screen.customFragment.getView();
        ((EditText) page.findViewById(IdResources.edit_title)).setText(title);
        ((EditText) page.findViewById(IdResources.edit_url)).setText(url);
        // settle() afterwards lets the save and any toast or finish finish before the caller
        // asserts.
        page.findViewById(IdResources.add_speed).performClick();
        settle();
    }

    /** Rows of the browsing history. */
    static int historyCount(MainActivity main) {
        // Counts the rows of the history table through the main screen's historyModel, which this
        // cast requires to be a BookmarkDataSource. try-with-resources closes the cursor.
        try (android.database.Cursor cursor = ((history.BookmarkDataSource) main.historyModel).getDatabase()
                .rawQuery("SELECT url FROM history", null)) {
            return cursor.getCount();
        }
    }

    static boolean bookmarked(String url) {
        // Looks for an exact URL match in the bookmark table, opened through repositoryProvider.
        // The URL is bound as a query argument, so it is passed as given.
        try (android.database.Cursor cursor = com.android.billingclient.api.e0_2.k().repositoryProvider.get().getDatabase()
                .rawQuery("SELECT url FROM bookmark WHERE url=?", new String[]{url})) {
            return cursor.getCount() > 0;
        }
    }
}
