/*
 * Prepares a Robolectric device for a download. It creates the app's download folder and marks it
 * mounted with free space registered, makes Wi-Fi or mobile data the active network, and starts
 * MainActivity. Tests then start a page download through the WebView's download listener and the
 * confirm sheet. They poll with waitFor, which idles the main looper between checks, and read the
 * downloads table by uri to follow progress. The constructor must run before downloadFromPage,
 * because the activity and its current tab come from it.
 */
package polaris.downloader.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.res2.IdResources;
import app.shared.data.DownloadDatabase;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The device a download job runs on: the app started, its download folder mounted with room, the network. */
final class Device {
    final MainActivity activity;
    final File folder;

    Device(boolean wifi) {
        // The folder comes from the app's preferences, so it is where downloads are written;
        // mkdirs gives the storage state and StatFs calls an existing path.
        folder = new File(BrowserApp.instance.preferences.getDownloadPath());
        folder.mkdirs();
        ShadowEnvironment.setExternalStorageState(folder, "mounted");
        // Registers 100000 total, free and available blocks for the folder; a test can register
        // smaller numbers afterwards to fill the disk.
        ShadowStatFs.registerStats(folder, 100000, 100000, 100000);
        // The network is set before the activity starts.
        network(wifi);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() takes the activity through create, start and resume and makes it visible.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the work posted to the main thread during the start.
        shadowOf(getMainLooper()).idle();
    }

    static void network(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the network type differs between Wi-Fi and mobile; both are connected and
        // available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A page starts a download (WebView's onDownloadStart) and the user confirms the sheet. */
    void downloadFromPage(String url, String mimeType, long length) {
        // Calls the listener the app set on the current tab's WebView with a fixed user agent, no
        // content disposition and the given MIME type and length.
        shadowOf(activity.getTabManager().currentTab.webView).getDownloadListener()
                .onDownloadStart(url, "TestAgent", null, mimeType, length);
        // Idles so the sheet is showing before it is looked up.
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Clicks the download button on the most recent dialog; any later prompt appears as a new
        // dialog.
        sheet.findViewById(IdResources.download_button).performClick();
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 100 ms sleep give the 20 s limit; the condition is checked after each
        // idle, so main-thread work that is already posted is applied first.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        // Returns false on timeout rather than throwing, which lets callers ignore the result and
        // assert afterwards.
        return false;
    }

    /** A column of the downloads row of url, or null while there is none. */
    static String row(String url, String column) {
        try (Cursor c = DownloadDatabase.getInstance().getWritableDb().query("downloads", new String[]{column},
                "uri=?", new String[]{url}, null, null, null)) {
            // Matches uri exactly and returns the first row's column as text, so numeric columns
            // come back as strings.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static int status(String url) {
        String value = row(url, "status");
        // -1 stands for no row yet and never equals a status the tests expect.
        return value == null ? -1 : Integer.parseInt(value);
    }
}
