/*
 * Checks the guide, the update check, the rating dialog and the help rows by driving real
 * activities under Robolectric. It uses the SettingsRun helpers to open settings, tap rows, find
 * guide pages and wait for asynchronous results. remote swaps RemoteConfig's values map before an
 * activity starts, and the @Before and @After pair saves and restores that static state around
 * every test. The store intents the app starts are compared with a details URI built from the test
 * app's own package name.
 */
package polaris.downloader.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.res2.IdResources;
import app.res2.StringResources2;
import app.util2.RemoteConfig;
import polaris.downloader.HelpTransActivity;
import polaris.downloader.MainActivity;
import polaris.downloader.settings.activity.NewSettingsActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.settings.SettingsRun.openSettings;
import static polaris.downloader.settings.SettingsRun.page;
import static polaris.downloader.settings.SettingsRun.tap;
import static polaris.downloader.settings.SettingsRun.waitFor;

/** Guide, update check (settings entry and home prompt), rating and the help entries. */
@RunWith(RobolectricTestRunner.class)
public class GuideUpdateRateTest {
    /**
     * The static values map as it stood before the test. It is restored afterwards so that one
     * test's remote values never leak into the next.
     */
    private Map<String, String> config;
    private String store;

    @Before
    public void remember() {
        config = RemoteConfig.values;
        // Every path that leads to the store is expected to carry exactly this data string.
        store = "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
    }

    @After
    public void restore() {
        RemoteConfig.values = config;
        // The cache is cleared with every change to values, so a later read is not served from an
        // earlier map.
        RemoteConfig.cache = null;
    }

    /** The remote config as a fetch would leave it: the defaults with these keys replaced. */
    private void remote(String... pairs) {
        Map<String, String> values = new HashMap<>(config);
        // The arguments are taken in key, value pairs. For example, remote("versioncode", "2")
        // keeps every default and replaces only versioncode. An odd count fails on the missing
        // value.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        RemoteConfig.values = values;
        RemoteConfig.cache = null;
    }

    @Test
    public void guideFromSettingsGoesThroughFourPagesToTheBrowser() {
        Activity settings = openSettings();
        tap(settings, "how_to_download");
        HelpTransActivity guide = Robolectric.buildActivity(HelpTransActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = guide.findViewById(IdResources.splase_viewpager);
        // Four children in the bottom layout, matching the four pages walked below.
        assertEquals(4, ((ViewGroup) guide.findViewById(IdResources.splase_bottom_layout)).getChildCount());
        int[] descriptions = {StringResources2.guide_step0_desc, StringResources2.guide_step1_desc, StringResources2.guide_step2_desc};

        // Pages are found by their description rather than by child index, since a ViewPager's
        // children need not sit in position order.
        for (int position = 0; position < 3; position++) {
            page(pager, position, descriptions).findViewById(IdResources.bt_start).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(position + 1, pager.getCurrentItem());
        }
        // With three descriptions, position 3 is the last page, which page recognises by its
        // hidden description.
        page(pager, 3, descriptions).findViewById(IdResources.bt_start).performClick();

        // The last page's button leaves the guide for the browser and finishes it.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void updateEntryOpensTheStoreWhenTheRemoteVersionIsNewer() throws Exception {
        // Makes the remote version 2, which the update entry is expected to treat as newer than
        // the installed app.
        remote("versioncode", "2");
        Activity settings = openSettings();

        tap(settings, "update");

        // The check completes asynchronously, so the looper is polled until a started activity
        // shows up.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(store, next.getDataString());
        // The intent is bound to the store app's package, not only to the market URI.
        assertEquals("com.android.vending", next.getPackage());
    }

    @Test
    public void updateEntrySaysLatestWhenNothingIsNewer() throws Exception {
        // With the default remote values nothing is newer, so only the toast appears and no
        // activity is started.
        Activity settings = openSettings();

        tap(settings, "update");

        waitFor(() -> settings.getString(StringResources2.last_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    private MainActivity startWithUpdate(int type) throws Exception {
        // A home prompt whose version bounds are both 1 and whose update_type is the argument. The
        // tests expect type 3 to be a dialog with no later button and type 1 to be a notification.
        remote("versioncode", "2", "update_home_show", "{\"update_min_ver\":\"1\",\"update_max_ver\":\"1\",\"update_interval\":1,"
                + "\"update_info\":\"Faster downloads\",\"update_title\":\"New version\",\"update_json_ver\":1,\"update_type\":" + type + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeForcedUpdateDialogStaysUpAfterUpdateNow() throws Exception {
        MainActivity main = startWithUpdate(3);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(IdResources.title)).getText().toString());
        // The forced dialog hides the later button, so it cannot be put off.
        assertEquals(View.GONE, dialog.findViewById(IdResources.laterupdate).getVisibility());

        dialog.findViewById(IdResources.updatenow).performClick();

        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
        // The dialog stays up after the store opens, so the forced prompt keeps blocking the home
        // screen.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void homeUpdateOfTypeOneIsANotification() throws Exception {
        startWithUpdate(1);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        // 300 is the notification id the app is expected to post the update under.
        waitFor(() -> shadowOf(notifications).getNotification(300) != null);
        assertEquals("update_notify", shadowOf(notifications).getNotification(300).getChannelId());
        // The channel must exist as well, because the notification names it.
        assertNotNull(notifications.getNotificationChannel("update_notify"));
    }

    @Test
    public void fiveStarsGoToTheStore() {
        Activity settings = openSettings();
        tap(settings, "rate");
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();

        ((RatingBar) rating.findViewById(IdResources.rate)).setRating(5);
        rating.findViewById(IdResources.ratenow).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(store, next.getDataString());
        // Five stars send the user to the store and close the dialog.
        assertTrue(!rating.isShowing());
    }

    @Test
    public void fewerStarsAskForFeedbackAndNoneKeepTheDialog() {
        Activity settings = openSettings();
        tap(settings, "rate");
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // A click with no rating set is ignored and the dialog stays open.
        rating.findViewById(IdResources.ratenow).performClick();
        assertTrue(rating.isShowing());

        ((RatingBar) rating.findViewById(IdResources.rate)).setRating(3);
        rating.findViewById(IdResources.ratenow).performClick();
        androidx.appcompat.app.AlertDialog feedback = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(IdResources.text_input)).setText("More sites please");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(settings.getString(StringResources2.feedback_toast), ShadowToast.getTextOfLatestToast());
        // Sending feedback only shows a toast; nothing is launched.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void helpEntriesOpenPrivacyInTheBrowserAndShareTheInvite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Settings is reached through the browser's menu, so privacy can load its page into this
        // MainActivity's current tab.
        shadowOf(main).clickMenuItem(IdResources.action_settings);
        Activity settings = Robolectric.buildActivity(NewSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(settings, "invite");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the send
        // is read from there.
        Intent sent = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(RemoteConfig.getString("conf_invite_friend_content"), sent.getStringExtra(Intent.EXTRA_TEXT));

        tap(settings, "privacy");
        shadowOf(getMainLooper()).idle();

        assertEquals("https://app-site.example/", main.tabsManager.currentTab.getUrl());
        // Privacy opens its page in the browser tab and finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
