/*
 * Checks that pages finished in a normal MainActivity tab land in the history table, and that an
 * IncognitoActivity writes nothing. Visits drives the tab callbacks and reads the table.
 */
package polaris.downloader.bookmarks;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import polaris.downloader.IncognitoActivity;
import polaris.downloader.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: pages finished in a normal tab go to history (blank addresses skipped); incognito writes none. */
@RunWith(RobolectricTestRunner.class)
public class SaveHistoryTest {

    @Test
    public void visitedPagesAreWrittenToHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();

        Visits.visit(activity, "http://127.0.0.1/one", "One");
        // A whitespace-only address: Visits.visit trims it and skips the wait. The final count of
        // three rows shows it was not stored.
        Visits.visit(activity, " ", "Blank");
        Visits.visit(activity, "http://127.0.0.1/two", "Two");
        Visits.visit(activity, "http://127.0.0.1/three", "Three");

        Visits.waitFor(() -> Visits.historyUrls().size() == 3);
        // The expected order is newest first, matching historyUrls' sort on time and then id, both
        // descending.
        assertEquals(Arrays.asList("http://127.0.0.1/three", "http://127.0.0.1/two", "http://127.0.0.1/one"),
                Visits.historyUrls());
    }

    @Test
    public void incognitoWritesNoHistory() {
        IncognitoActivity activity = Robolectric.buildActivity(IncognitoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IncognitoActivity.class)).setup().get();

        Visits.visit(activity, "http://127.0.0.1/secret", "Secret");
        // Visits.visit does not wait for incognito writes, so the looper is idled once before the
        // table is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Visits.historyUrls().isEmpty());
    }
}
