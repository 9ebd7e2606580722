/*
 * Robolectric tests that start the app as a fresh process through AdsStart and check the ad slot
 * rules by reading AdSlotManager's static flags and each slot's loaded and skipped collections.
 * Slot entries take the form family:unit, with an optional third field for the ad's maximum age in
 * seconds, and entries are separated by semicolons. Timers are driven by idling the main looper's
 * clock. Freshness is the exception, because ad ages are taken from the wall clock, so that test
 * sleeps for real. Static answering flags on AppLovinSdk and MaxNativeAdLoader silence the SDK
 * start and the native loads.
 */
package polaris.downloader.ads;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads.AdSlot;
import app.ads.AdSlotManager;
import app.res2.IdResources;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the ad slots rest on: start-up timer, freshness, once-only, load timeout, click count. */
@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest {

    /**
     * The answering flags are static, so a test that turns one off must restore it here, or later
     * tests would run with a silent SDK or loader.
     */
    @After
    public void answerAgain() {
        AppLovinSdk.answering = true;
        MaxNativeAdLoader.answering = true;
    }

    @Test
    public void whenAnSdkNeverReportsTheStartupTasksWaitFor20Seconds() {
        // With the SDK start never reporting, startup stays not ready until the 20-second fallback
        // fires.
        AppLovinSdk.answering = false;
        AdsStart.newProcess("slot_download_page_ad", "adm:unit-dl");
        MainActivity main = AdsStart.start();
        assertFalse(AdSlotManager.ready);
        assertEquals(3, AdSlotManager.primaryState);

        // At 19 seconds of looper time the fallback has not fired. One more second reaches 20
        // seconds, ready flips to true, and the slot then loads unit-dl.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(AdSlotManager.ready);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AdSlotManager.ready);
        assertTrue(AdsStart.await(() -> AdSlotManager.getInstance(main, "slot_download_page_ad").loaded.containsKey("unit-dl")));
    }

    @Test
    public void aFreshAdIsHandedOutOnceAndAStaleOneIsDropped() {
        // Two AdMob entries with maximum ages of 1 second and 600 seconds. Both must be loaded
        // before the clock test starts.
        AdsStart.newProcess("slot_download_page_ad", "adm:unit-dl:1;adm:unit-dl2:600");
        MainActivity main = AdsStart.start();
        AdSlotManager slots = AdSlotManager.getInstance(main, "slot_download_page_ad");
        assertTrue(AdsStart.await(() -> slots.loaded.size() == 2));

        // The first slot's ad outlives its 1 s (ages count in whole seconds, on the wall clock):
        // dropped; the second's is fresh and handed out once.
        sleep(2100);
        // After the 2.1-second sleep, the 1-second ad is too old. Polling the adm family skips it,
        // removes it from loaded, and returns the 600-second ad. A second poll finds nothing,
        // because a handed-out ad is not kept.
        AdSlot ad = slots.pollAd("adm", false);
        assertNotNull(ad);
        assertEquals("unit-dl2", ad.adUnitId);
        assertFalse(slots.loaded.containsKey("unit-dl"));
        assertNull(slots.pollAd("adm", false));
    }

    /**
     * Keeps the interrupt status set when the sleep is cut short, so the interruption is not lost.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void aLoadThatNeverAnswersTimesOutAfter15Seconds() {
        // With native loads never answering, slot 0 stays in skipped while its load is pending.
        MaxNativeAdLoader.answering = false;
        AdsStart.newProcess("slot_files_ad", "lovin_media:unit-files");
        MainActivity main = AdsStart.start();
        AdSlotManager slots = AdSlotManager.getInstance(main, "slot_files_ad");
        assertTrue(slots.skipped.contains(0));

        // At 14.9 seconds the load is still pending. Another 0.2 seconds (15.1 seconds in all)
        // passes the 15-second timeout, which takes slot 0 out of skipped and leaves loaded empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
        assertTrue(slots.skipped.contains(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(slots.skipped.contains(0));
        assertTrue(slots.loaded.isEmpty());
    }

    @Test
    public void theChainGoesPastSlotsWhoseFamilyHasNotStarted() {
        MaxNativeAdLoader.answering = false;
        StringBuilder entries = new StringBuilder();
        // Builds 13 entries: indices 0 to 5 and 12 are lovin_media and 6 to 11 are adm. For
        // example, i = 0 gives "lovin_media:l0;" and i = 6 gives "adm:a6;".
        for (int i = 0; i < 13; i++) {
            entries.append(i < 6 || i == 12 ? "lovin_media:l" : "adm:a").append(i).append(';');
        }
        AdsStart.newProcess("slot_files_ad", entries.toString());
        MainActivity main = AdsStart.start();
        AdSlotManager slots = AdSlotManager.getInstance(main, "slot_files_ad");
        // Index 5 in skipped shows that all six lovin_media loads are pending at start.
        assertTrue(slots.skipped.contains(5));
        // The AdMob family's start has not reported yet when the six loads time out: its six
        // slots are passed over, and the chain goes on to the last slot.
        AdSlotManager.primaryState = 2;

        // Past the 15-second timeout of the six pending loads, the chain passes the six adm slots
        // and has reached index 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15100));
        assertTrue(slots.skipped.contains(12));
    }

    @Test
    public void interstitialsWaitForTheAdSwitchAndTheNetwork() {
        AdsStart.newProcess("slot_tab_InterstitialAd", "ab_interstitial:unit-int");
        MainActivity main = AdsStart.start();
        // Before the first download the ad switch is off: nothing preloads or shows.
        assertFalse(AdSlotManager.instanceMap.containsKey("slot_tab_InterstitialAd"));
        // With the switch off, asking for an ad leaves the last ad time at 0, so nothing was
        // shown.
        ads.AdHelper.showToolbarAd(main);
        assertEquals(0, BrowserApp.instance.preferences.getLastAdTime());

        // Turning the switch setting on lets the preload create the interstitial slot and load
        // unit-int.
        AdsStart.setting("main_ad_switch_opened", true);
        ads.AdHelper.showPreloadAd(main);
        AdSlotManager slots = AdSlotManager.getInstance(main, "slot_tab_InterstitialAd");
        assertTrue(AdsStart.await(() -> slots.loaded.containsKey("unit-int")));
        // Offline, the loaded AdMob interstitial stays unshown.
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        // Keeps the current network info so it can be put back after the offline step.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ads.AdHelper.showSplashAd(main);
        assertEquals(0, BrowserApp.instance.preferences.getLastAdTime());
        assertTrue(slots.loaded.containsKey("unit-int"));
        // Online again, it is shown and used up.
        shadowOf(network).setActiveNetworkInfo(online);
        ads.AdHelper.showSplashAd(main);
        // A last ad time above 0 is the sign that the ad was shown. Removal from loaded shows it
        // was used up.
        assertTrue(BrowserApp.instance.preferences.getLastAdTime() > 0);
        assertFalse(slots.loaded.containsKey("unit-int"));
    }

    @Test
    public void clicksOnAnAdMobAdAreCounted() {
        AdsStart.newProcess("slot_download_page_ad", "adm:unit-dl");
        MainActivity main = AdsStart.start();
        AdSlotManager slots = AdSlotManager.getInstance(main, "slot_download_page_ad");
        assertTrue(AdsStart.await(() -> slots.loaded.containsKey("unit-dl")));
        // Takes the loaded AdMob ad and builds its view with the slot's cached entry, so the
        // call-to-action button exists to be clicked.
        View view = slots.pollAd("adm", false).getAdView(main, AdSlotManager.cacheMap.get("slot_download_page_ad"));

        for (int i = 0; i < 5; i++) {
            view.findViewById(IdResources.ad_cta_text).performClick();
        }

        // Each click adds one to the admob_click_num preference, so five clicks give 5.
        assertEquals(5L, Preferences.getInstance().preferences.getLong("admob_click_num", 0L));
        // The fifth click flags the limit, and it stays flagged.
        assertTrue(AdSlotManager.exceeded);
    }
}
