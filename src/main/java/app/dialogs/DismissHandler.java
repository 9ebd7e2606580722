/*
 * Dismiss listener whose behaviour depends on kind. Kind 0 treats target as a PhotoViewDialog.
 * When that dialog closes, it logs analytics events and, only if the app is not ad-free and a
 * network is connected, tries to show an ad in the dialog's activity. AdSlotManager is first asked
 * for a ready slot among four tags. If one is found, it is shown, its time is saved as the last ad
 * time, and the show is reported to AdReporter. If none is found, AdHelper.showPreloadAd is called
 * instead. Any other kind treats target as a BrowserActivity and clears its dialogShowing flag.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.ads.AdSlot;
import app.ads.AdSlotManager;

import analytics.Analytics;

import java.util.ArrayList;

import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.filesmanager.sub.FilesListActivity;

import preferences.Preferences;

import ads.AdHelper;

import reporting.AdReporter;

import analytics.Analytics;

import app.util2.NetworkUtils;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    /**
     * The type of target depends on kind: a PhotoViewDialog for kind 0, a BrowserActivity for any
     * other kind.
     */
    public final Object target;
    public final int kind;

    public DismissHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                FilesListActivity activity = ((PhotoViewDialog) target).getActivity();

                Analytics.getInstance().getClass();
                Analytics.logEvent(null, "ad_imageexit_come");

                Boolean isFreeAds;
                BrowserApp browserApp = BrowserApp.instance;
                if (browserApp != null) {
                    isFreeAds = browserApp.isAdFree();
                } else {
                    isFreeAds = null;
                }

                String event;
                // Only the not-ad-free path goes on to the network and ad checks.
                if (!isFreeAds) {
                    Analytics.logEvent(null, "ad_imageexit_ad_open");

                    BrowserApp browserApp2 = BrowserApp.instance;
                    boolean isNetworkConnected = NetworkUtils.isNetworkConnected(browserApp2);
                    if (isNetworkConnected) {
                        Analytics.getInstance().getClass();
                        Analytics.logEvent(null, "ad_imageexit_with_network");

                        String adTag1 = "ab_interstitial_h";
                        String adTag2 = "ab_interstitial_m";
                        String adTag3 = "lovin_media_interstitial";
                        String adTag4 = "ab_interstitial";

                        // The four tags and the two slot category names, with both flags true, are
                        // passed together to findAvailableAd.
                        ArrayList<String> list = new ArrayList<>();

                        list.add(adTag1);
                        list.add(adTag2);
                        list.add(adTag3);
                        list.add(adTag4);

                        String pitCat = "slot_video_InterstitialAd";
                        String jpCat = "slot_tab_InterstitialAd";
                        AdSlot adSlot = AdSlotManager.findAvailableAd(activity, list, true, true, pitCat, jpCat);
                        if (adSlot != null) {
                            adSlot.show(activity, "image view");
                            BrowserApp browserApp3 = BrowserApp.instance;
                            Preferences pref;
                            if (browserApp3 != null) {
                                pref = browserApp3.preferences;
                            } else {
                                pref = null;
                            }

                            // The last-ad time is saved as System.currentTimeMillis().
                            pref.setLastAdTime(System.currentTimeMillis());

                            Analytics.getInstance().getClass();
                            Analytics.logEvent(null, "ad_imageexit_adshow");

                            AdReporter reporting = AdReporter.getInstance();
                            reporting.report(adSlot, "ad_imageexit_adshow");
                            // Both ad branches return early. As a result, the event logged after
                            // the branches only covers the no-network and ad-free cases.
                            return;
                        }
                        else {
                            int loader = MainActivity.initialState;

                            AdHelper.showPreloadAd(activity);
                            return;
                        }
                    }
                    // Reached only when the device has no network connection.
                    event = "ad_imageexit_with_no_network";
                }
                else {
                    event = "ad_imageexit_ad_close";
                }
                Analytics.logEvent(null, event);

                break;
            }
            default: {
                ((BrowserActivity) target).dialogShowing = false;
                break;
            }
        }
    }
}
