/*
 * Browses three pages, opens the files screen on its downloads page, follows its settings button,
 * taps the clear_history preference and confirms the dialog. The settings activity's class is
 * taken from the started intent through loadClass and built by Robolectric. Success means an empty
 * history table and a dismissed dialog.
 */
package polaris.downloader.bookmarks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res2.IdResources;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.FilesActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: history made while browsing is cleared from the settings screen (opened from the downloads page) after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ClearHistoryTest {

    @Test
    public void clearHistoryInSettingsEmptiesTheHistory() {
        MainActivity main = HistoryListTest.browseThreePages();
        // The settings open from the downloads page's setting button.
        main.findViewById(IdResources.menu_download).performClick();
        // The bottom bar's download item starts FilesActivity, built here from the recorded
        // intent.
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling lets the files screen's fragments finish before the setting button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        files.downloadsFragment.rootView.findViewById(IdResources.setting).performClick();
        Intent intent = shadowOf(files).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Activity settings = Robolectric.buildActivity((Class<Activity>) loadClass(intent), intent).setup().get();

        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("settings");
        Preference row = fragment.findPreference("clear_history");
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The row is matched by identity with the preference object and clicked with its own
            // row view, as the list would.
            if (adapter.getItem(i) == row) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
            }
        }
        // Idling lets the click raise the confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Fails unless the history table empties.
        Visits.waitFor(() -> Visits.historyUrls().isEmpty());
        assertTrue(!dialog.isShowing());
    }

    /**
     * If the class named in the intent cannot be found, the test fails with an AssertionError.
     */
    private static Class<?> loadClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
