/*
 * Exercises the speed-dial grid on a fresh main screen: the seeded cells and their stored rows, a
 * tap that opens a dial in the current tab, and edit mode. Edit mode is driven by raw MotionEvents
 * sent straight to DragGridView, with the main looper advanced so its long-press and scroll
 * callbacks fire. pressAndHold() starts each of these gestures. The reorder test then destroys the
 * activity, resets the singletons and starts again to check what was saved.
 */
package polaris.downloader.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import app.res2.IdResources;
import polaris.downloader.MainActivity;
import polaris.downloader.view.draggrid.DragGridView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speed-dial grid of the first tab: seeded from the bundled list, tapped, edited. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDialGridTest {

    @Test
    public void firstStartSeedsTheGridFromTheBundledList() {
        MainActivity activity = HomeRun.start().get();

        assertEquals(View.VISIBLE, activity.homeView.getVisibility());
        // Four presets plus Add, and the store also holds five rows, so the add item is stored as
        // well.
        assertEquals(Arrays.asList("Google", "YouTube", "Wikipedia", "Vimeo", "Add"), HomeRun.titles(activity));
        assertEquals(5, HomeRun.storedDials().size());
        assertTrue(HomeRun.stored("https://www.google.com").isPreset);
        // the bundled icon is shown (48 px asset), not the generic page icon
        View cell = HomeRun.grid(activity).getChildAt(0);
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) cell.findViewById(IdResources.grid_item_icon)).getDrawable();
        assertEquals(48, icon.getIntrinsicWidth());
    }

    @Test
    public void tappingADialOpensItInTheTabAndCountsTheVisit() {
        MainActivity activity = HomeRun.start().get();
        DragGridView grid = HomeRun.grid(activity);

        // Position 2 is the third preset, whose stored URL the wait below uses.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The visit count is waited on, not read at once. The first preset, which was not tapped,
        // stays at 0.
        HomeRun.waitFor(() -> HomeRun.stored("https://en.m.wikipedia.org").visitCount == 1);

        assertEquals("https://en.m.wikipedia.org", activity.getTabManager().currentTab.getUrl());
        assertEquals(0, HomeRun.stored("https://www.google.com").visitCount);
    }

    @Test
    public void editModeDeletesAndReordersAndTheOrderComesBack() {
        ActivityController<MainActivity> controller = HomeRun.start();
        MainActivity activity = controller.get();
        DragGridView grid = HomeRun.grid(activity);

        // long press on Google: edit mode with the mask and wobbling cells showing their x
        View google = grid.getChildAt(0);
        // The centre of the first cell, in the grid's own coordinates.
        float x = google.getLeft() + google.getWidth() / 2f;
        float y = google.getTop() + google.getHeight() / 2f;
        long down = pressAndHold(grid, x, y);
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.grid_mask_container).getVisibility());
        assertNotNull(activity.findViewById(IdResources.grid_mask));
        View youtube = grid.getChildAt(1);
        assertEquals(View.VISIBLE, youtube.findViewById(IdResources.grid_item_delete).getVisibility());
        // A running animation on a cell that was not pressed is the wobble.
        assertNotNull(youtube.getAnimation());

        // drag Google onto Vimeo's place, then let go: the new order is saved
        View vimeo = grid.getChildAt(3);
        float toX = vimeo.getLeft() + vimeo.getWidth() / 2f;
        float toY = vimeo.getTop() + vimeo.getHeight() / 2f;
        // The move and the up reuse the down time so they belong to the same gesture. Their event
        // times are 500 and 600 ms after it.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, toX, toY, 0));
        // Idled between move and up so the drag's new position is applied before the finger lifts.
        shadowOf(getMainLooper()).idle();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, toX, toY, 0));
        HomeRun.settle();
        // Google moves from index 0 to index 3, and the three cells before it each shift left by
        // one.
        assertEquals(Arrays.asList("YouTube", "Wikipedia", "Vimeo", "Google", "Add"), HomeRun.titles(activity));

        // the x of Wikipedia deletes it; the preset row stays flagged so the bundled list does not bring it back
        HomeRun.grid(activity).getChildAt(1).findViewById(IdResources.grid_item_delete).performClick();
        // The looper clock moves on 1 s so posted work for the removal runs before the store is
        // polled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeRun.waitFor(() -> HomeRun.stored("https://en.m.wikipedia.org").isDeleteFlag);

        // the mask's bottom bar ends edit mode
        activity.findViewById(IdResources.grid_mask_bottom).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(IdResources.grid_mask_container).getVisibility());

        // the next start shows the saved order
        controller.pause().stop().destroy();
        HomeRun.reset();
        MainActivity again = HomeRun.start().get();
        // Both edits were saved: Wikipedia is gone and Google stays after the other two dials.
        assertEquals(Arrays.asList("YouTube", "Vimeo", "Google", "Add"), HomeRun.titles(again));
        // The new start is not in edit mode, so the first cell's delete button is not shown.
        assertFalse(HomeRun.grid(again).getChildAt(0).findViewById(IdResources.grid_item_delete).isShown());
    }

    @Test
    public void aLongPressLiftedWithoutDraggingStaysInEditMode() {
        MainActivity activity = HomeRun.start().get();
        DragGridView grid = HomeRun.grid(activity);
        View google = grid.getChildAt(0);
        float x = google.getLeft() + google.getWidth() / 2f;
        float y = google.getTop() + google.getHeight() / 2f;
        long down = pressAndHold(grid, x, y);
        // Lifted at the same point 500 ms after the down, with no move in between.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, x, y, 0));
        HomeRun.settle();

        assertEquals(View.VISIBLE, activity.findViewById(IdResources.grid_mask_container).getVisibility());
        assertEquals(View.VISIBLE, HomeRun.grid(activity).getChildAt(1).findViewById(IdResources.grid_item_delete).getVisibility());
    }

    @Test
    public void draggingAtTheLowerEdgeKeepsScrollingUntilTheFingerLeavesIt() {
        MainActivity activity = HomeRun.start().get();
        DragGridView grid = HomeRun.grid(activity);
        View google = grid.getChildAt(0);
        float x = google.getLeft() + google.getWidth() / 2f;
        // Pressed 10 px below the first cell's top.
        long down = pressAndHold(grid, x, google.getTop() + 10);

        // Moved to the grid's last pixel row (height − 1), at its lower edge, which queues
        // scrollRunnable on the grid's handler.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x, grid.getHeight() - 1, 0));
        shadowOf(getMainLooper()).idle();
        // Still pending after idle(), so scrolling goes on while the finger stays at the edge.
        assertTrue(grid.handler.hasCallbacks(grid.scrollRunnable));

        // Back to half the height, away from the edge, which removes the pending runnable.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, x, grid.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idle();
        assertFalse(grid.handler.hasCallbacks(grid.scrollRunnable));
    }

    /** Puts a finger down at x, y and holds it there past the long-press delay; returns the down time. */
    private static long pressAndHold(DragGridView grid, float x, float y) {
        // The looper's uptime clock is used so that idleFor below moves past this down time.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 400 ms of looper time lets the long-press callback fire while the finger is still down.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        return down;
    }
}
