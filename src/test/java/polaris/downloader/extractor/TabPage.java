/*
 * Helpers that drive a BrowserTab whose WebView runs no pages. open loads a URL through the
 * address bar, scan takes the callback of the script the tab's WebView last evaluated, and answer
 * feeds that callback a JSON result listing media sources. They are meant for that order, since
 * scan reads whatever script the load in open started. waitFor and downloads let a test poll the
 * main looper until effects of the answer, such as a new row in the downloads table, show up.
 */
package polaris.downloader.extractor;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.res2.IdResources;
import app.web.BrowserTab;
import polaris.downloader.browser.activity.BrowserActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * A page opened from the browser's address bar in its current tab. The WebView does not run pages
 * here, so the tab's page scan (its script) is answered with the media sources the page holds.
 */
final class TabPage {
    private TabPage() {
    }

    /** Types url into the address bar and lets the WebView load it and the next page scan start. */
    static BrowserTab open(BrowserActivity activity, String url) {
        // The tab that will show the URL; it is returned so the test can take its scan and read
        // its videoInfo.
        BrowserTab tab = activity.getTabManager().currentTab;
        // Fires the page-load callbacks for the tab's current page before the new URL is typed.
        shadowOf(tab.webView).performSuccessfulPageLoadClientCallbacks();
        EditText search = activity.findViewById(IdResources.search);
        search.setText(url);
        // Triggers the address bar's editor action with code 6 to submit the typed text.
        search.onEditorAction(6);
        // Runs main-looper tasks due within the next three seconds of the looper's clock; work
        // scheduled later has not run when the tab is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return tab;
    }

    /** The scan of the page now shown in the tab, waiting for its script's result. */
    static ValueCallback<String> scan(BrowserTab tab) {
        return shadowOf(tab.webView).getLastEvaluatedJavascriptCallback();
    }

    /** The script's result for page: the given sources as URL, type pairs. */
    static void answer(ValueCallback<String> scan, String page, String... sources) throws JSONException {
        JSONArray found = new JSONArray();
        // sources is read in pairs, URL at even and type at odd index; answer(scan, page, u, "")
        // yields one entry with url u and type "". An odd count throws
        // ArrayIndexOutOfBoundsException on the last missing type.
        for (int i = 0; i < sources.length; i += 2) {
            found.put(new JSONObject().put("url", sources[i]).put("type", sources[i + 1]));
        }
        // siteConfigReady is always false in the answers built here.
        String result = new JSONObject().put("page", page).put("sources", found).put("siteConfigReady", false).toString();
        // The result is quoted into a JSON string literal, the form evaluateJavascript hands back
        // when a script returns a string, so the tab has to parse it a second time.
        scan.onReceiveValue(JSONObject.quote(result));
    }

    /** Runs the main looper until done (background work delivers there), for at most 20 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of a 50 ms sleep then an idle. The condition is checked first, so a
        // condition already true returns without idling; on timeout it returns silently and the
        // caller's next assertion fails instead.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fills rows with the downloads table's uri, file and website columns; gives their count. */
    static int downloads(java.util.List<String[]> rows) {
        // Cleared first, so rows never keeps entries from an earlier call.
        rows.clear();
        // Reads the whole downloads table through the app's shared database; try-with-resources
        // closes the cursor, and a null cursor yields a count of zero.
        try (android.database.Cursor cursor = app.shared.data.DownloadDatabase.getInstance().openDatabase()
                .query("downloads", new String[]{"uri", "file", "website"}, null, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        return rows.size();
    }
}
