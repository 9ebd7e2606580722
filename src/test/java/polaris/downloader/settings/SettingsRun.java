/*
 * Holds the steps the settings tests share. openSettings builds NewSettingsActivity, and fragment
 * finds its preference fragment, which tap searches for a row. pick answers the list dialog that a
 * row opened. waitFor polls for asynchronous results, and page finds guide pages by their text.
 * Every action drains the main looper before returning, so callers can assert at once.
 */
package polaris.downloader.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.res2.IdResources;
import polaris.downloader.settings.activity.NewSettingsActivity;
import polaris.downloader.settings.fragment.NewSettingsFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the settings tests share: open the screen, tap a row, pick in the dialog shown. */
final class SettingsRun {
    private SettingsRun() {
    }

    /** The settings screen as the browser's menu and the downloads page open it. */
    static NewSettingsActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSettingsActivity.class);
        return Robolectric.buildActivity(NewSettingsActivity.class, intent).setup().get();
    }

    static NewSettingsFragment fragment(Activity settings) {
        // The platform FragmentManager, because the fragment is a framework preference fragment
        // stored under the tag "settings".
        return (NewSettingsFragment) settings.getFragmentManager().findFragmentByTag("settings");
    }

    /** Taps the row of the key in the screen's list. */
    static void tap(Activity settings, String key) {
        NewSettingsFragment fragment = fragment(settings);
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity with the Preference object, so the click goes to the
            // adapter position the list really shows.
            if (adapter.getItem(i) == preference) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // The key has no row in the list, for example because it is misspelt or hidden.
        throw new AssertionError("no row " + key);
    }

    /** Picks a row of the list in the dialog shown last. */
    static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app shows both AppCompat and platform AlertDialogs, and they expose their list
        // through different types.
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // The row number also serves as the item id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work has ten seconds). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Real wall time rather than looper time, because the work may run on other threads that
        // fake time does not advance.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the ten seconds pass with the condition still false.
        assertTrue(condition.getAsBoolean());
    }

    /** The guide page at the position, told by its description (the last page has none). */
    static View page(ViewPager pager, int position, int[] descriptions) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView desc = pager.getChildAt(i).findViewById(IdResources.tv_desc);
            // The position one past the last description is the final page. With three
            // descriptions, position 3 matches the page whose description is GONE.
            boolean last = position == descriptions.length;
            if (last ? desc.getVisibility() == View.GONE
                    : desc.getText().toString().equals(pager.getContext().getString(descriptions[position]))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }
}
