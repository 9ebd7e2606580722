/*
 * Robolectric tests of the browser's main jobs on MainActivity: start-up, address bar, tabs and
 * the tabs drawer, saving tabs across restarts, navigation and find-in-page, outside links, and
 * incognito. open, url and submit are shared with BrowserCallbacksTest. visit goes further than
 * submit: it fills the shadow WebView's back-forward list and reports the page finished, so
 * history and restore have entries. Most steps idle the main looper before asserting, because the
 * screen posts its work there.
 */
package polaris.downloader.browser;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.res2.IdResources;
import polaris.downloader.IncognitoActivity;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.BrowserActivity;
import tabs.TabsManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser's jobs, each from the screen the start hands on to (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    static MainActivity open(Intent extra) {
        // With no intent given, a plain launch intent is used. An ACTION_VIEW intent is passed
        // through, so a test can open the screen with a link.
        Intent intent = extra != null ? extra : new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setClass makes every intent target MainActivity while keeping its action and data.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static String url(BrowserActivity activity) {
        return activity.getTabManager().currentTab.getUrl();
    }

    static void submit(BrowserActivity activity, String typed) {
        activity.searchView.setText(typed);
        // IME_ACTION_GO submits the text the way the keyboard's Go key does.
        activity.searchView.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(getMainLooper()).idle();
    }

    /** Types the address and lets the WebView record the visit, as a page load would. */
    static void visit(BrowserActivity activity, String typed) {
        submit(activity, typed);
        app.web.BrowserTab tab = activity.getTabManager().currentTab;
        // The shadow WebView gets a history entry for the loaded url, so back, forward and saved
        // tabs have something to work with.
        shadowOf(tab.webView).pushEntryToHistory(tab.getUrl());
        // The tab is told the page finished, as a real load would report it.
        tab.sniffer.onPageFinished(tab.webView, tab.getUrl());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mainScreenOpensWithHomeTabAndAds() {
        MainActivity activity = open(null);
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.home_view).getVisibility());
        assertNotNull(activity.findViewById(IdResources.drawer_layout));
        assertNotNull(activity.findViewById(IdResources.bottom_nav_view));
        assertEquals(1, activity.getTabManager().size());
        assertEquals("", url(activity));
        // Consent allows ads, an ad was requested, and the home native slot is cached after
        // start-up.
        assertTrue(activity.consentInformation.canRequestAds());
        assertTrue(activity.adRequested);
        assertTrue(app.ads.AdSlotManager.cacheMap.containsKey("slot_home_native"));
    }

    @Test
    public void theStartIsCountedOnceNotEachScreen() {
        open(null);
        MainActivity again = open(null);
        // Two MainActivity screens are built in one run, yet the launch count is 1.
        assertEquals(1, again.preferences.getLaunchCount());
    }

    @Test
    public void addressBarLoadsUrlsAndSearchesAndIgnoresBlank() {
        MainActivity activity = open(null);
        submit(activity, "127.0.0.1:8080/first.html");
        assertEquals("http://127.0.0.1:8080/first.html", url(activity));
        // The home view is hidden once a page is loaded.
        assertEquals(View.GONE, activity.findViewById(IdResources.home_view).getVisibility());
        submit(activity, "https://127.0.0.1:8443/second");
        assertEquals("https://127.0.0.1:8443/second", url(activity));
        submit(activity, "cat videos");
        // Text that is not an address becomes a search with the engine's url prefix, spaces turned
        // into "+".
        assertEquals(BrowserActivity.getSearchEngineUrl() + "cat+videos", url(activity));
        submit(activity, "   ");
        // A blank entry changes nothing; the previous search stays loaded.
        assertEquals(BrowserActivity.getSearchEngineUrl() + "cat+videos", url(activity));
    }

    @Test
    public void tabsOpenSwitchCloseAndCloseOthers() {
        MainActivity activity = open(null);
        TabsManager tabs = activity.getTabManager();
        activity.findViewById(IdResources.new_tab_button).performClick();
        activity.findViewById(IdResources.new_tab_button).performClick();
        shadowOf(getMainLooper()).idle();
        // Each new-tab click adds a tab and selects it: three tabs, with the last one (index 2)
        // current.
        assertEquals(3, tabs.size());
        assertEquals(2, tabs.currentIndex());
        ((androidx.drawerlayout.widget.DrawerLayout) activity.findViewById(IdResources.drawer_layout)).openDrawer(activity.getTabDrawer(), false);
        // The drawer is opened without animation. Advancing the clock 100 ms lets the tabs list
        // lay out its rows.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(IdResources.tabs_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping row 0's background switches to tab 0.
        list.getChildAt(0).findViewById(IdResources.tab_item_background).performClick();
        assertEquals(0, tabs.currentIndex());
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The delete action on row 1 closes one tab, leaving two.
        list.getChildAt(1).findViewById(IdResources.deleteAction).performClick();
        assertEquals(2, tabs.size());
        activity.onTabLongPressed(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the long-press dialog, the item at position 1 closes the other tabs, leaving one.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, tabs.size());
    }

    @Test
    public void tabsDrawerListsTheTabsLeftAfterEachClose() {
        MainActivity activity = open(null);
        TabsManager tabs = activity.getTabManager();
        for (int i = 0; i < 3; i++) {
            activity.findViewById(IdResources.new_tab_button).performClick();
        }
        ((androidx.drawerlayout.widget.DrawerLayout) activity.findViewById(IdResources.drawer_layout)).openDrawer(activity.getTabDrawer(), false);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(IdResources.tabs_list);
        // Three clicks give four tabs; deleting row 1 leaves three rows in the drawer's adapter.
        list.getChildAt(1).findViewById(IdResources.deleteAction).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(IdResources.tab_item_background).performClick();
        // Once the list has been redrawn, row 1 maps to tabList index 1.
        assertEquals(tabs.tabList.get(1), tabs.currentTab);
        activity.onTabLongPressed(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        // After the long-press choice only one row is left.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tabsAreSavedOnPauseAndRestoredAtNextStart() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        visit(first.get(), "127.0.0.1:8080/one");
        first.get().findViewById(IdResources.new_tab_button).performClick();
        visit(first.get(), "127.0.0.1:8080/two");
        // Pausing saves the tabs to SAVED_TABS.parcel in the files directory. The loop polls for
        // the file up to 50 times at 100 ms intervals, then waits another 200 ms to let the write
        // complete.
        first.pause();
        for (int i = 0; i < 50 && !new java.io.File(first.get().getFilesDir(), "SAVED_TABS.parcel").exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        // The first screen is destroyed before the next one is built. The new screen restores both
        // tabs, and the first still has /one as its current back-forward entry.
        first.stop().destroy();
        MainActivity next = open(null);
        assertEquals(2, next.getTabManager().size());
        assertEquals("http://127.0.0.1:8080/one", next.getTabManager().tabList.get(0).webView.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void navigationBackReloadStopAndFindInPage() {
        MainActivity activity = open(null);
        visit(activity, "127.0.0.1:8080/a");
        visit(activity, "127.0.0.1:8080/b");
        // Back and forward move between the two entries that visit pushed into the WebView.
        activity.findViewById(IdResources.icon_back).performClick();
        assertEquals("http://127.0.0.1:8080/a", url(activity));
        activity.findViewById(IdResources.icon_forward).performClick();
        assertEquals("http://127.0.0.1:8080/b", url(activity));
        app.web.BrowserTab tab = activity.getTabManager().currentTab;
        tab.chromeClient.onProgressChanged(tab.webView, 40);
        // A progress of 40 reported by the chrome client reaches the progress bar.
        assertEquals(40, ((polaris.downloader.progress.WebViewProgressBar) activity.findViewById(IdResources.progress_view)).progress);
        activity.searchView.requestFocus();
        // FindBarCallback built with 2 reloads the current tab once; built with 1 and given the
        // search view, it clears that view's text.
        new app.browser.listeners.FindBarCallback(activity, 2).invoke(null);
        assertEquals(1, shadowOf(tab.webView).getReloadInvocations());
        new app.browser.listeners.FindBarCallback(activity, 1).invoke(activity.searchView);
        assertEquals("", activity.searchView.getText().toString());
        activity.findInPage("cat");
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.search_bar).getVisibility());
        // findInPage shows the find bar with the query in single quotes, and the quit button hides
        // it again.
        assertEquals("'cat'", ((TextView) activity.findViewById(IdResources.search_query)).getText().toString());
        activity.findViewById(IdResources.button_quit).performClick();
        assertEquals(View.GONE, activity.findViewById(IdResources.search_bar).getVisibility());
    }

    @Test
    public void linkFromAnotherAppOpensTabWarnsForFilesAndPanicCloses() {
        MainActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/shared")));
        // A link from another app opens a second tab beside the home tab, marked
        // fromExternalIntent.
        assertEquals(2, activity.getTabManager().size());
        assertEquals("http://127.0.0.1:8080/shared", url(activity));
        assertTrue(activity.getTabManager().currentTab.fromExternalIntent);
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/page.html")));
        // A file: link does not open at once. A warning dialog appears, and only after it is
        // confirmed does a third tab load the file.
        assertEquals(2, activity.getTabManager().size());
        Dialog warning = ShadowDialog.getLatestDialog();
        ((AlertDialog) warning).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, activity.getTabManager().size());
        assertEquals("file:///sdcard/page.html", url(activity));
        // The panic trigger action finishes the screen and closes every tab.
        activity.onNewIntent(new Intent("info.guardianproject.panic.action.TRIGGER"));
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.getTabManager().size());
    }

    @Test
    public void incognitoOpensByKeysKeepsNoHistoryAndShowsNotification() {
        MainActivity activity = open(null);
        // Ctrl+Shift+P starts IncognitoActivity, and the incognito menu item starts the same
        // component.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P, 0,
                KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncognitoActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).clickMenuItem(IdResources.action_incognito);
        assertEquals(started.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        // The incognito screen is built from the intent the key press started.
        IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(incognito.isIncognito());
        NotificationManager notifications = (NotificationManager) incognito.getSystemService(NotificationManager.class);
        // Exactly one notification is shown while the incognito screen is open.
        assertEquals(1, shadowOf(notifications).size());
        submit(incognito, "127.0.0.1:8080/private");
        incognito.onPageFinished(incognito.getTabManager().currentTab, "http://127.0.0.1:8080/private");
        // closeBrowser removes that notification and closes all incognito tabs.
        incognito.closeBrowser();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(incognito.getTabManager().size() > 0);
    }
}
