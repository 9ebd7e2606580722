/*
 * Checks the settings screen end to end: values stored before it opens appear as summaries, and
 * taps and dialog choices write back to Preferences and to the live components that use them. Most
 * tests open the screen through SettingsRun, tap a row by key, and answer the dialog with pick or
 * a button click. Clearing history and cookies finishes asynchronously, so those results are
 * awaited with waitFor. The default Locale is saved at construction and restored after each test,
 * because the language choice can change it.
 */
package polaris.downloader.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import android.preference.CheckBoxPreference;

import app.res2.IdResources;
import app.util2.HexCodec;
import com.android.billingclient.api.e0_2;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.download.DownloadExecutor;
import polaris.downloader.settings.activity.NewSettingsActivity;
import preferences.Preferences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.settings.SettingsRun.fragment;
import static polaris.downloader.settings.SettingsRun.openSettings;
import static polaris.downloader.settings.SettingsRun.pick;
import static polaris.downloader.settings.SettingsRun.tap;
import static polaris.downloader.settings.SettingsRun.waitFor;

/** The settings screen, opened from the browser's menu: summaries, toggles, dialogs, clearing, language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault is JVM-wide, so without this a language picked in one test would carry
        // into later ones.
        Locale.setDefault(locale);
    }

    @Test
    public void browserMenuOpensSettingsShowingStoredValues() {
        Preferences prefs = BrowserApp.instance.preferences;
        // Values are written through the Preferences delegates before the browser starts, so the
        // screen has to read them back rather than show defaults.
        prefs.downloadTaskCountDelegate.setValue(prefs, Preferences.delegatedProperties[51], 5);
        prefs.downloadWifiOnly.setValue(prefs, Preferences.delegatedProperties[47], true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();

        shadowOf(main).clickMenuItem(IdResources.action_settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewSettingsActivity.class.getName(), next.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(NewSettingsActivity.class, next).setup().get();

        assertEquals("5", fragment(settings).findPreference("download_task_count").getSummary());
        assertTrue(((CheckBoxPreference) fragment(settings).findPreference("download_only_wifi")).isChecked());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                fragment(settings).findPreference("download").getSummary());
        assertTrue(fragment(settings).findPreference("version").getTitle().toString().endsWith("1.04.31"));
    }

    @Test
    public void themeModeChoosesTheScreensThemeAndNightGetsABlackStatusBar() {
        Preferences prefs = BrowserApp.instance.preferences;
        // commit writes synchronously, so the activity built next reads the new mode.
        prefs.preferences.edit().putInt("theme_mode", 1).commit();
        try {
            Activity settings = openSettings();

            assertEquals(app.res2.StyleResources.Theme_SettingsTheme_Dark, settings.getThemeResId());
            // 0xFF000000 is opaque black in ARGB.
            assertEquals(0xFF000000, settings.getWindow().getStatusBarColor());
        } finally {
            // Resets the mode even when an assertion fails.
            prefs.preferences.edit().putInt("theme_mode", 0).commit();
        }
    }

    @Test
    public void togglesAreStored() {
        Preferences prefs = BrowserApp.instance.preferences;
        // Both toggles start off, so a single tap must leave each one on.
        prefs.downloadWifiOnly.setValue(prefs, Preferences.delegatedProperties[47], false);
        prefs.turboDownloadMode.setValue(prefs, Preferences.delegatedProperties[50], false);
        Activity settings = openSettings();

        tap(settings, "download_only_wifi");
        tap(settings, "download_turbo_mode");

        assertTrue(prefs.getDownloadOnlyWifi());
        assertTrue(prefs.getTurboMode());
        assertTrue(((CheckBoxPreference) fragment(settings).findPreference("download_turbo_mode")).isChecked());
    }

    @Test
    public void maxDownloadsChoiceSetsTheQueueLimit() {
        Activity settings = openSettings();

        tap(settings, "download_task_count");
        // The assertions expect row 5 to mean six downloads, which also becomes DownloadExecutor's
        // static thread limit.
        pick(5);

        assertEquals(6, BrowserApp.instance.preferences.getDownloadTaskCount());
        assertEquals(6, DownloadExecutor.maxThreads);
        assertEquals("6", fragment(settings).findPreference("download_task_count").getSummary());
    }

    @Test
    public void chosenSearchEngineIsTheBrowsersSearch() {
        Activity settings = openSettings();

        tap(settings, "search");
        // Row 3 is expected to make the browser search with the URL asserted below and to show
        // that engine's name as the summary.
        pick(3);

        assertEquals("https://www.baidu.com/s?wd=", BrowserActivity.getSearchEngineUrl());
        assertEquals(settings.getString(app.res2.StringResources2.search_engine_baidu),
                fragment(settings).findPreference("search").getSummary());
    }

    @Test
    public void clearHistoryAndCookiesAfterConfirm() throws Exception {
        SQLiteDatabase history = e0_2.k().bookmarkPresenterProvider.get().getDatabase();
        ContentValues row = new ContentValues();
        row.put("url", "http://127.0.0.1/a");
        row.put("title", "A");
        // A row is inserted through the app's own database, so the clear has something to remove.
        history.insert("history", null, row);
        Activity settings = openSettings();

        tap(settings, "clear_history");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Deletion runs asynchronously, so the row count is polled before the toast is checked.
        waitFor(() -> historyRows() == 0);
        waitFor(() -> settings.getString(app.res2.StringResources2.message_clear_history).equals(ShadowToast.getTextOfLatestToast()));

        CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=1");
        tap(settings, "clear_cookies");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> settings.getString(app.res2.StringResources2.message_cookies_cleared).equals(ShadowToast.getTextOfLatestToast()));
        // A cookie set after the history clear proves the cookie row removes what is present at
        // that moment.
        assertEquals(null, CookieManager.getInstance().getCookie("http://127.0.0.1/"));
    }

    /** The rows of the history database, read on a connection of the test's own (the app closes its own). */
    private static long historyRows() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("historyManager").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "history");
        } finally {
            // Closed in finally, so the file is never left open if the count throws.
            db.close();
        }
    }

    @Test
    public void languageChoiceIsSavedAndRestartsInIt() {
        Activity settings = openSettings();

        tap(settings, "language");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = DialogListExtKt.getRecyclerView(dialog);
        // The dialog's RecyclerView is never laid out under Robolectric, so it is measured and
        // laid out by hand. Without this, findViewHolderForAdapterPosition finds no holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1600);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // Row 2 is stored as index 2, and the tests expect it to give the "ja" locale once the
        // screen is rebuilt.
        assertEquals(2, HexCodec.getInstance(BrowserApp.instance).getLanguageSelect());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        Activity again = openSettings();
        assertEquals("ja", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
