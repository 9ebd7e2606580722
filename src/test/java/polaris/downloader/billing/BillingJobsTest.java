/*
 * Runs the ad-free purchase flows end to end from MainActivity's start. It covers the stored promo
 * prices, buying from the remove_ad setting and from the bookmarks page's sale button, restoring a
 * purchase already owned, and closing the billing connection when the screen goes away. The store
 * answers unpaid unless a test registers an owned adfree purchase first, in which case the flow
 * ends with the app ad-free and the token acknowledged. AdsStart.settle follows every click so the
 * asynchronous billing replies and dialogs are in place before anything is checked. openSettings
 * and clickPreference reach the settings list the way a user would.
 */
package polaris.downloader.billing;

import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.res2.IdResources;
import billing.BillingManager;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.FilesActivity;
import polaris.downloader.ads.AdsStart;
import polaris.downloader.settings.activity.NewSettingsActivity;
import preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad-free purchase jobs, from the program's start, on the billing stand-in (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    @Test
    public void theStartStoresThePromoPrice() {
        // A fresh process and start are enough for the prices to be stored, with no screen opened
        // or clicked.
        AdsStart.newProcess();
        AdsStart.start();

        Preferences prefs = BrowserApp.instance.preferences;
        // Both prices are read back through their preference delegates, each addressed by its
        // entry in Preferences.delegatedProperties.
        assertEquals("$2.99", prefs.offerTokenPref.getValue(prefs, Preferences.delegatedProperties[69]));
        assertEquals("$5.99", prefs.originalPricePref.getValue(prefs, Preferences.delegatedProperties[70]));
    }

    @Test
    public void buyingFromTheRemoveAdEntryIsAnsweredUnpaid() {
        AdsStart.newProcess();
        MainActivity main = AdsStart.start();
        NewSettingsActivity settings = openSettings(main);

        clickPreference(settings, "remove_ad");
        Dialog guide = ShadowDialog.getLatestDialog();
        // The guide dialog shows the promo price stored at start.
        assertEquals("$2.99", ((TextView) guide.findViewById(IdResources.realprice)).getText().toString());
        guide.findViewById(IdResources.ad_buy_now).performClick();
        // Settling lets the purchase attempt finish, so its result dialog is the latest one shown.
        AdsStart.settle();

        Dialog billing = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(app.res2.StringResources2.purchase_error),
                ((TextView) billing.findViewById(IdResources.description)).getText().toString());
        // An unpaid answer leaves ad-free off.
        assertFalse(BrowserApp.instance.isAdFree());
    }

    @Test
    public void anOwnedPurchaseIsRestoredAndAcknowledged() {
        AdsStart.newProcess();
        MainActivity main = AdsStart.start();
        // The test's own call: the product was bought earlier (on another install).
        c_2.setOwnedPurchase("adfree", "token-owned", false);
        NewSettingsActivity settings = openSettings(main);

        // With the product already owned, the same buy button restores it instead: a toast reports
        // it, ad-free turns on, and the owned token is acknowledged.
        clickPreference(settings, "remove_ad");
        ShadowDialog.getLatestDialog().findViewById(IdResources.ad_buy_now).performClick();
        AdsStart.settle();

        assertEquals(settings.getString(app.res2.StringResources2.user_buyed), ShadowToast.getTextOfLatestToast());
        assertTrue(BrowserApp.instance.isAdFree());
        assertTrue(c_2.isAcknowledged("token-owned"));
    }

    @Test
    public void leavingTheScreenEndsTheBillingConnection() {
        AdsStart.newProcess();
        ActivityController<MainActivity> controller = AdsStart.startMain();
        // The manager is taken out of the activity so it can still be checked after the activity
        // is destroyed.
        BillingManager manager = controller.get().billingManager;
        assertTrue(manager.billingClient.F());

        // Walking the controller through pause, stop and destroy releases the manager. Afterwards
        // released is set and the same F() check reads false.
        controller.pause().stop().destroy();

        assertTrue(manager.released);
        assertFalse(manager.billingClient.F());
    }

    @Test
    public void theStartRestoresAnOwnedPurchaseAndAcknowledgesIt() {
        AdsStart.newProcess();
        // The test's own call: the product was bought earlier (on another install).
        c_2.setOwnedPurchase("adfree", "token-before", false);

        // Here the owned purchase exists before start, so start-up alone restores and acknowledges
        // it, without any screen or click.
        AdsStart.start();

        assertTrue(BrowserApp.instance.isAdFree());
        assertTrue(c_2.isAcknowledged("token-before"));
    }

    @Test
    public void theBookmarksToolbarPurchaseButtonIsAnsweredUnpaid() {
        AdsStart.newProcess();
        MainActivity main = AdsStart.start();
        main.findViewById(IdResources.menu_bookmark).performClick();
        // The bottom bar's bookmarks item starts FilesActivity, and its recorded intent is
        // replayed to build that activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, intent).setup().get();
        AdsStart.settle();

        // The sale button on the bookmarks page reaches the same purchase path as remove_ad, so an
        // unpaid answer shows the same error.
        files.bookmarksFragment.rootView.findViewById(IdResources.sale).performClick();
        AdsStart.settle();

        Dialog billing = ShadowDialog.getLatestDialog();
        assertEquals(files.getString(app.res2.StringResources2.purchase_error),
                ((TextView) billing.findViewById(IdResources.description)).getText().toString());
        assertFalse(BrowserApp.instance.isAdFree());
    }

    private static NewSettingsActivity openSettings(MainActivity main) {
        // setup() takes the activity through create, start and resume, so its preference fragment
        // exists.
        return Robolectric.buildActivity(NewSettingsActivity.class, new Intent(main, NewSettingsActivity.class)).setup().get();
    }

    private static void clickPreference(NewSettingsActivity settings, String key) {
        // The preference fragment is found by its "settings" tag, and the row is clicked through
        // the ListView so the click goes through the list as a user's would.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("settings");
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Walks the adapter's rows, skipping items that are not a Preference, and matches by key.
        // The first match is clicked and settled, and a missing key fails with an AssertionError.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list, i, adapter.getItemId(i));
                AdsStart.settle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }
}
