/*
 * Robolectric tests of the WebView callbacks a browser tab registers: SSL warning, HTTP login,
 * permission prompt and new window. The file also covers the black theme and rules for the address
 * bar, closing tabs and incoming links. The tests call tab.sniffer and tab.chromeClient directly
 * with hand-made handlers that record their answers in the shared answers list. Dialogs are then
 * answered through latest and press. open, submit and url come from BrowserJobsTest.
 */
package polaris.downloader.browser;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.res2.IdResources;
import app.web.BrowserTab;
import polaris.downloader.IncognitoActivity;
import polaris.downloader.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.browser.BrowserJobsTest.open;
import static polaris.downloader.browser.BrowserJobsTest.submit;
import static polaris.downloader.browser.BrowserJobsTest.url;

/** The WebView callbacks the browser registers, the theme, and the rules the browser jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrowserCallbacksTest {
    /**
     * The list is static and shared between tests, so the callback test clears it first. Its
     * assertions index into it by the order in which answers arrived.
     */
    static final List<String> answers = new ArrayList<>();

    static AlertDialog latest() {
        // Idling first lets a dialog that was posted to the main looper be shown before it is
        // read.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void webViewCallbacksAskTheUserAndRememberSslChoices() {
        answers.clear();
        MainActivity activity = open(null);
        BrowserTab tab = activity.getTabManager().currentTab;
        SslErrorHandler ssl = new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        // A certificate for the local host, wrapped in an untrusted SslError for one path on port
        // 8443.
        SslCertificate cert = new SslCertificate("127.0.0.1", "test", "20260101000000Z", "20270101000000Z");
        tab.sniffer.onReceivedSslError(tab.webView, ssl, new SslError(SslError.SSL_UNTRUSTED, cert, "https://127.0.0.1:8443/a"));
        AlertDialog warning = latest();
        ((CheckBox) warning.findViewById(IdResources.checkBoxDontAskAgain)).setChecked(true);
        // With "don't ask again" checked, the positive button makes the handler proceed and
        // records the choice.
        press(warning, AlertDialog.BUTTON_POSITIVE);
        // A second error for another path on the same host opens no new dialog, since latest()
        // still returns the old warning. The handler proceeds at once, giving two "proceed"
        // entries.
        tab.sniffer.onReceivedSslError(tab.webView, ssl, new SslError(SslError.SSL_UNTRUSTED, cert, "https://127.0.0.1:8443/b"));
        assertSame(warning, latest());
        assertEquals(List.of("proceed", "proceed"), answers);

        tab.sniffer.onReceivedHttpAuthRequest(tab.webView, new HttpAuthHandler() {
            @Override public void proceed(String user, String password) { answers.add(user + ":" + password); }
        }, "127.0.0.1", "local");
        AlertDialog login = latest();
        ((EditText) login.findViewById(IdResources.auth_request_username_edittext)).setText(" user ");
        ((EditText) login.findViewById(IdResources.auth_request_password_edittext)).setText("secret ");
        // The fields were set to " user " and "secret ", yet the handler receives "user:secret",
        // so both are trimmed. It is entry 2, after the two SSL answers.
        press(login, AlertDialog.BUTTON_POSITIVE);
        assertEquals("user:secret", answers.get(2));

        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        tab.chromeClient.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("http://127.0.0.1:8080/"); }
            @Override public String[] getResources() { return asked; }
            @Override public void grant(String[] resources) { answers.add("grant " + resources[0]); }
            @Override public void deny() { answers.add("deny"); }
        });
        // The positive button grants the requested video capture resource, which becomes entry 3.
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("grant " + asked[0], answers.get(3));

        // The message targets activity.mainHandler and carries the transport in obj.
        // onCreateWindow is called as not a dialog and as a user gesture.
        Message message = Message.obtain(activity.mainHandler);
        WebView.WebViewTransport transport = tab.webView.new WebViewTransport();
        message.obj = transport;
        tab.chromeClient.onCreateWindow(tab.webView, false, true, message);
        shadowOf(getMainLooper()).idle();
        // A second tab is opened, and its WebView is the one placed in the transport.
        assertEquals(2, activity.getTabManager().size());
        assertSame(activity.getTabManager().currentTab.webView, transport.getWebView());
    }

    @Test
    public void blackThemeRestartsTheScreenWithBlackStatusBar() {
        // The controller is kept so that the same activity can be paused and resumed after the
        // setting changes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.preferences.preferences.edit().putInt("theme_mode", 2).commit();
        controller.pause().resume();
        // On resume the screen notices the new theme_mode, finishes, and starts itself again. The
        // recorded intent is used to build the new instance.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The value 0xff000000 is opaque black.
        assertEquals(0xff000000, again.getWindow().getStatusBarColor());
    }

    // Rules of the address bar and the tabs.

    @Test
    public void enterKeySubmitsOnceAndPressingItTwiceChangesNothing() {
        MainActivity activity = open(null);
        activity.searchView.setText("127.0.0.1:8080/enter");
        activity.searchView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.searchView.setText("127.0.0.1:8080/typed-after");
        activity.searchView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://127.0.0.1:8080/enter", url(activity));
    }

    @Test
    public void closingTheLastTabKeepsAHomeTabAndLeavesTheScreen() {
        MainActivity activity = open(null);
        submit(activity, "127.0.0.1:8080/only");
        // deleteTab(0) closes the only tab; deleteTab(-1) is then called with an index outside the
        // list. Afterwards exactly one tab remains, with an empty url.
        activity.presenter.deleteTab(0);
        activity.presenter.deleteTab(-1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.getTabManager().size());
        assertEquals("", url(activity));
    }

    @Test
    public void incognitoClosesWithItsLastTabAndWritesNoHistory() {
        IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class).setup().get();
        submit(incognito, "127.0.0.1:8080/secret");
        // onPageFinished is called directly, as a finished load would call it.
        incognito.onPageFinished(incognito.getTabManager().currentTab, "http://127.0.0.1:8080/secret");
        incognito.presenter.deleteTab(0);
        shadowOf(getMainLooper()).idle();
        // Closing the last incognito tab finishes the incognito screen.
        assertTrue(incognito.isFinishing());
        // The history table in the incognito screen's historyModel database is searched for the
        // page's url and has no rows.
        Cursor rows = ((history.BookmarkDataSource) incognito.historyModel).getDatabase()
                .query("history", null, "url = ?", new String[]{"http://127.0.0.1:8080/secret"}, null, null, null);
        assertEquals(0, rows.getCount());
        rows.close();
    }

    @Test
    public void backOnALinkFromAnotherAppClosesItsTab() {
        MainActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/shared")));
        // Back on the tab opened for an outside link closes that tab. One empty home tab remains
        // and the screen stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.getTabManager().size());
        assertEquals("", url(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linkForAnotherAppsWebViewLoadsNowhereElse() {
        MainActivity activity = open(null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/x"));
        // An ACTION_VIEW intent with the URL_INTENT_ORIGIN extra is not loaded: the tab count and
        // the url stay unchanged.
        intent.putExtra("URL_INTENT_ORIGIN", 12345);
        activity.onNewIntent(intent);
        assertEquals(1, activity.getTabManager().size());
        assertEquals("", url(activity));
    }
}
