/*
 * Each test resets the static ad state with AdsStart.newProcess, may store settings, and starts
 * the app through SplashActivity and MainActivity. It then drives a user path and waits with await
 * or settle for asynchronous loads and callbacks. Slot entries map a slot key to a value of the
 * form type:unit. The checks look at which units sit in each slot's loaded map, the last ad time,
 * and the purchase state.
 */
package polaris.downloader.ads;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.c_2;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdSlot;
import app.ads.AdSlotManager;
import app.res2.IdResources;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.FilesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad jobs, each from the program's start on the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    /**
     * The array is read as key and value pairs: three slots, each given one unit, which newProcess
     * puts into the remote config before start.
     */
    private static final String[] SLOTS = {
            "slot_download_page_ad", "adm:unit-dl",
            "slot_files_ad", "lovin_media:unit-files",
            "slot_tab_InterstitialAd", "lovin_media_interstitial:unit-max"};

    @Test
    public void consentThenBothSdksStartAndTheStartupTasksLoadTheSlots() {
        AdsStart.newProcess(SLOTS);
        MainActivity main = AdsStart.start();

        // Consent must allow requests and both SDKs must be initialized. Both AdSlotManager states
        // must reach 3 with ready set, the values the finished start-up leaves.
        assertTrue(main.consentInformation.canRequestAds());
        assertTrue(main.adRequested);
        assertTrue(MobileAds.isInitialized());
        assertTrue(AppLovinSdk.getInstance(main).isInitialized());
        assertEquals(3, AdSlotManager.primaryState);
        assertEquals(3, AdSlotManager.secondaryState);
        assertTrue(AdSlotManager.ready);
        // The queued start-up task loaded the downloads and files slots.
        assertTrue(AdsStart.await(() -> AdSlotManager.getInstance(main, "slot_download_page_ad").loaded.containsKey("unit-dl")));
        assertTrue(AdsStart.await(() -> AdSlotManager.getInstance(main, "slot_files_ad").loaded.containsKey("unit-files")));
    }

    @Test
    public void nativeAdsAreBoundThroughTheirSlotsLayouts() {
        AdsStart.newProcess(SLOTS);
        MainActivity main = AdsStart.start();

        // The return value is ignored here; if the load never happened, pollAd gives nothing to
        // bind and the next line fails.
        AdsStart.await(() -> AdSlotManager.getInstance(main, "slot_download_page_ad").loaded.containsKey("unit-dl"));
        AdSlot admob = AdSlotManager.getInstance(main, "slot_download_page_ad").pollAd("adm", false);
        // The slot's entry in cacheMap supplies the configuration the native ad view is built
        // from.
        View page = admob.getAdView(main, AdSlotManager.cacheMap.get("slot_download_page_ad"));
        assertFalse(((TextView) page.findViewById(IdResources.ad_title)).getText().toString().isEmpty());

        AdSlot max = AdSlotManager.getInstance(main, "slot_files_ad").pollAd("lovin_media", false);
        View files = max.getAdView(main, AdSlotManager.cacheMap.get("slot_files_ad"));
        // The MAX ad must bind its title and subtitle into the same view ids the AdMob layout
        // uses.
        assertEquals("Ad", ((TextView) files.findViewById(IdResources.ad_title)).getText().toString());
        assertEquals("Placeholder", ((TextView) files.findViewById(IdResources.ad_subtitle_text)).getText().toString());
    }

    @Test
    public void theToolbarShowsTheLoadedInterstitialOnceIn30Minutes() {
        AdsStart.newProcess(SLOTS);
        // A device that has downloaded before: the first download turned the ad switch on.
        AdsStart.setting("main_ad_switch_opened", true);
        MainActivity main = AdsStart.start();
        assertTrue(AdsStart.await(() -> AdSlotManager.getInstance(main, "slot_tab_InterstitialAd").loaded.containsKey("unit-max")));

        // The toolbar's downloads button opens FilesActivity, whose start shows the toolbar ad.
        main.findViewById(IdResources.menu_download).performClick();
        Intent files = shadowOf(main).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
        Robolectric.buildActivity(FilesActivity.class, files).setup();
        AdsStart.settle();

        long shownAt = BrowserApp.instance.preferences.getLastAdTime();
        // The last ad time must come from this run, within the last minute.
        assertTrue(System.currentTimeMillis() - shownAt < 60000);
        // The shown ad is used up, and within 30 minutes the next click neither shows nor preloads.
        assertNull(AdSlotManager.getInstance(main, "slot_tab_InterstitialAd").pollAd("", true));
        ads.AdHelper.showToolbarAd(main);
        // An unchanged time proves the second call within 30 minutes showed nothing.
        assertEquals(shownAt, BrowserApp.instance.preferences.getLastAdTime());
    }

    @Test
    public void aPurchaseMadeByTheTestTurnsEveryAdPathOff() {
        AdsStart.newProcess(SLOTS);
        AdsStart.setting("main_ad_switch_opened", true);
        MainActivity main = AdsStart.start();
        // Emptying the slot first means any unit found later was loaded after the purchase.
        AdSlotManager.getInstance(main, "slot_download_page_ad").loaded.clear();

        // settle lets the purchase reach the app's listeners before ad-free is checked.
        c_2.makePurchase("adfree", "token-1");
        AdsStart.settle();

        assertTrue(BrowserApp.instance.isAdFree());
        assertNull(AdSlotManager.getInstance(main, "slot_files_ad").pollAd("", true));
        AdSlotManager.getInstance(main, "slot_download_page_ad").loadAll(main);
        AdsStart.settle();
        assertTrue(AdSlotManager.getInstance(main, "slot_download_page_ad").loaded.isEmpty());
        ads.AdHelper.showToolbarAd(main);
        // Zero means no ad was shown at any point in this test.
        assertEquals(0, BrowserApp.instance.preferences.getLastAdTime());
    }

    @Test
    public void theHomePageShowsItsNativeAdWhenTheUserComesBack() {
        AdsStart.newProcess("slot_home_native", "adm:unit-home");
        // The controller is kept so the test can pause and resume MainActivity, as a user leaving
        // and returning would.
        ActivityController<MainActivity> controller = AdsStart.startMain();
        MainActivity main = controller.get();
        AdSlotManager slots = AdSlotManager.getInstance(main, "slot_home_native");
        // The start-up task loaded the home slot.
        assertTrue(AdsStart.await(() -> slots.loaded.containsKey("unit-home")));

        // Coming back to the activity is what makes the home page take the loaded native ad and
        // bind it into its container.
        controller.pause().resume();
        AdsStart.settle();

        ViewGroup container = main.homeView.findViewById(IdResources.native_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertFalse(((TextView) container.findViewById(IdResources.ad_title)).getText().toString().isEmpty());
        // The bound ad was taken out of the slot, so the loaded map is now empty.
        assertTrue(slots.loaded.isEmpty());
        // Bought (the test's own call): the next return shows the home page without it.
        c_2.makePurchase("adfree", "token-home");
        AdsStart.settle();
        controller.pause().resume();
        AdsStart.settle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aRewardedAdInTheTabSlotIsShownFromTheToolbarWithItsReward() {
        AdsStart.newProcess("slot_tab_InterstitialAd", "adm_reward:unit-rw");
        AdsStart.setting("main_ad_switch_opened", true);
        MainActivity main = AdsStart.start();
        AdSlotManager slots = AdSlotManager.getInstance(main, "slot_tab_InterstitialAd");
        assertTrue(AdsStart.await(() -> slots.loaded.containsKey("unit-rw")));

        // No interstitial is loaded, so the last pass takes the rewarded ad.
        ads.AdHelper.showToolbarAd(main);
        AdsStart.settle();

        // A positive time shows the rewarded ad went through the toolbar display path; the unit
        // then left the slot and the reward listener logged one reward.
        assertTrue(BrowserApp.instance.preferences.getLastAdTime() > 0);
        assertFalse(slots.loaded.containsKey("unit-rw"));
        assertTrue(ShadowLog.getLogsForTag("RewardListener").stream().anyMatch(log -> log.msg.contains("earned 1 reward")));
    }
}
