/*
 * Runs the regular browser screen: history is saved in the background, Ctrl+Shift+P opens
 * IncognitoActivity, and a panic-trigger intent goes to handlePanicTrigger instead of normal
 * intent handling. onCreate requests a consent update and then calls initAds, which proceeds only
 * when consentInformation allows ad requests and then at most once per instance. initAds writes an
 * ad configuration into AdSlotManager's static state under its class lock, queues a startup task,
 * may start the enabled ad SDKs, and registers three native-ad layouts. onPause, when restoring
 * lost tabs is enabled, bundles the state of each non-special tab and hands it to the tab
 * manager's storage.
 */
package polaris.downloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ads.AdHelper;

import kf.AdLayoutConfig;

import app.ads.AdSlotManager;

import analytics.Analytics;

import appcontext.AppContextHolder;

import callbacks.InitCallback;

import app.shared.AdConfig;

import history.BookmarkDataSource;
import history.BookmarkPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import polaris.ad.prophet.ProphetManager;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.storage.StorageManager;

import preferences.Preferences;

import io.reactivex.Completable;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.res2.AnimResources;
import app.res2.ConsentInfoListener;
import app.res2.ContentInfoWrapper;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StartupTask;

import sdk.SdkSetup;

import tabs.TabsManager;

import app.tasks.RaceContinuation;

import app.util2.UrlUtils;
import app.web.BrowserTab;
import app.web.TaskRunnable;

public final class MainActivity extends BrowserActivity {
    /**
     * Set in onCreate; initAds returns early while it is null or cannot request ads.
     */
    public ConsentInformation consentInformation;
    /**
     * Set before any ad setup, so later initAds calls do nothing even if BrowserApp.instance was
     * null on the first pass.
     */
    public boolean adRequested;
    public static final int initialState = 0;

    @Override
    public final void saveHistory(String str, String str2) {
        // A blank second argument skips saving; otherwise both strings go to a RaceContinuation
        // run on the IO scheduler, subscribed without waiting for the result.
        if (!StringsKt.isBlank(str2)) {
            BookmarkPresenter model = this.historyModel;
            BookmarkDataSource dataSource = (BookmarkDataSource) model;
            RaceContinuation raceContinuation = new RaceContinuation(dataSource, str2, str, 13);
            Completable.fromAction(raceContinuation).subscribeOn(getIoScheduler()).subscribe();
        }
    }

    @Override
    public final void registerCloseHandler() {
        // Registers a StartupTask built with argument 1; initAds builds one with argument 0.
        addTask(new StartupTask(this, 1));
    }

    @Override
    public final boolean isIncognito() {
        return false;
    }

    @Override
    public final Completable createBrowserTask() {
        ConsentInfoListener consentInfoListener = new ConsentInfoListener(this);
        return Completable.fromAction(consentInfoListener);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Matches only a key-down (action 0) of KEYCODE_P (44) with both Ctrl and Shift held; any
        // other key event falls through to super.
        if (keyEvent.getAction() == 0 && keyEvent.isCtrlPressed() && keyEvent.getKeyCode() == 44 && keyEvent.isShiftPressed()) {
            Intent intent = new Intent(this, IncognitoActivity.class);

            // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing IncognitoActivity is
            // brought forward rather than stacked again.
            intent.setFlags(131072);
            intent.setData(null);
            startActivity(intent);
            overridePendingTransition(AnimResources.slide_up_in, AnimResources.fade_out_scale);

            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The same listener class serves as both the success and the failure callback of the
        // consent update.
        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        ConsentInformation consentInformation2 = UserMessagingPlatform.getConsentInformation(this);
        this.consentInformation = consentInformation2;
        if (consentInformation2 != null) {
            consentInformation2.requestConsentInfoUpdate(this, consentRequestParameters, new ConsentInfoListener(this), new ConsentInfoListener(this));
        }
        // Called without waiting for the update; it goes on only if the consent state already
        // allows ad requests.
        initAds();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // A panic trigger skips handleIntent and super.onNewIntent entirely.
        if ("info.guardianproject.panic.action.TRIGGER".equals(intent.getAction())) {
            handlePanicTrigger();
            return;
        }
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Preferences preferences = this.preferences;
        // Tab state is written only when preferences is set and its restoreLostTabs value is true.
        if (preferences != null && ((Boolean) preferences.restoreLostTabs.getValue(preferences, Preferences.delegatedProperties[14])).booleanValue()) {
            TabsManager tabManager = getTabManager();
            Bundle bundle = new Bundle(ClassLoader.getSystemClassLoader());
            ArrayList arrayList = tabManager.tabList;
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Tabs whose URL UrlUtils marks as special are dropped before numbering, so the
                // stored indexes stay contiguous.
                if (!UrlUtils.isSpecialUrl(((BrowserTab) next).getUrl())) {
                    arrayList2.add(next);
                }
            }
            // Save the state of every remaining tab under an indexed key
            Iterator it2 = arrayList2.iterator();
            // i counts only kept tabs: with tabs [a, special, b], a is stored under WEBVIEW_0 and
            // b under WEBVIEW_1.
            int i = 0;
            while (it2.hasNext()) {
                int i2 = i + 1;
                // Kotlin's guard against the index wrapping past Integer.MAX_VALUE.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                BrowserTab tab = (BrowserTab) it2.next();
                // A tab with a URL stores its WebView state, or an empty bundle if it has no
                // WebView; a blank-URL tab stores only its URL under URL_KEY.
                if (!StringsKt.isBlank(tab.getUrl())) {
                    String key = "WEBVIEW_" + i;
                    Bundle tabBundle = new Bundle(ClassLoader.getSystemClassLoader());
                    WebView webView = tab.webView;
                    if (webView != null) {
                        webView.saveState(tabBundle);
                    }
                    bundle.putBundle(key, tabBundle);
                } else {
                    String key = "WEBVIEW_" + i;
                    Bundle tabBundle = new Bundle();
                    tabBundle.putString("URL_KEY", tab.getUrl());
                    bundle.putBundle(key, tabBundle);
                }
                i = i2;
            }
            // The save runs on the tab manager's scheduler with its storage and the assembled
            // bundle, so onPause does not wait for it.
            AdConfig saveTask = new AdConfig(20, tabManager.storage, bundle);
            Completable.fromAction(saveTask).subscribeOn(tabManager.scheduler).subscribe();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shows the preloaded ad on every resume, then the home view's native ad when a home view
        // exists.
        AdHelper.showPreloadAd(this);
        if (homeView != null) {
            homeView.showNativeAd();
        }
    }

    public final void initAds() {
        // All five conditions must hold; a finishing or destroyed activity never starts ad setup.
        if (!adRequested && consentInformation != null && consentInformation.canRequestAds() && !isFinishing() && !isDestroyed()) {
            adRequested = true;
            BrowserApp browserApp$ = BrowserApp.instance;

            if (browserApp$ != null) {
                StartupTask startupTask = new StartupTask(this, 0);
                // secondary is a new HashSet copied from AdSlotManager.knownTypes, so the removals
                // below leave the shared set unchanged.
                AdConfig adConfig = new AdConfig(26, false);

                adConfig.secondary = new HashSet<>(AdSlotManager.knownTypes);
                adConfig.primary = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";

                ContentInfoWrapper holder = new ContentInfoWrapper(0, browserApp$);
                if (TextUtils.isEmpty(null) || !((HashSet) adConfig.secondary).contains("vg") && !((HashSet) adConfig.secondary).contains("vg_interstitial") && !((HashSet) adConfig.secondary).contains("vg_banner") && !((HashSet) adConfig.secondary).contains("vg_reward")) {
                    ((HashSet) adConfig.secondary).remove("vg");
                    ((HashSet) adConfig.secondary).remove("vg_interstitial");
                    ((HashSet) adConfig.secondary).remove("vg_banner");
                    ((HashSet) adConfig.secondary).remove("vg_reward");
                }
                if (TextUtils.isEmpty(null) || !((HashSet) adConfig.secondary).contains("pp")) {
                    ((HashSet) adConfig.secondary).remove("pp");
                }
                TaskRunnable taskRunnable = new TaskRunnable(6, startupTask);
                // All static AdSlotManager state below is written under its class lock, so initAds
                // calls from several activities apply one at a time.
                synchronized (AdSlotManager.class) {
                    AdSlotManager.appContext = getApplicationContext();
                    AppContextHolder.context = AdSlotManager.appContext.getApplicationContext();
                    AdSlotManager.slotHolder = holder;
                    AdSlotManager.adConfig = adConfig;
                    // Existing managers refresh their slots against the new configuration before
                    // the task is queued.
                    for (AdSlotManager adSlotManager : (Collection<AdSlotManager>) AdSlotManager.instanceMap.values()) {
                        adSlotManager.refreshSlots();
                    }
                    AdSlotManager.activityAttached = true;
                    AdSlotManager.pendingTasks.add(taskRunnable);
                    // If the SDKs are already ready the queued task is dispatched now; otherwise
                    // it waits, and only a caller that finds no flush pending starts
                    // initialisation.
                    if (AdSlotManager.ready) {
                        AdSlotManager.dispatchPending();
                    } else if (!AdSlotManager.flushPending) {
                        AdSlotManager.flushPending = true;
                        AdSlotManager.autoFlush = false;
                        // Each state is 2 for an enabled SDK and 1 otherwise, and pendingCount
                        // counts the enabled ones: hasAdmKey and isLovinMedia both true gives 2,
                        // neither gives 0.
                        AdSlotManager.primaryState = AdSlotManager.adConfig.hasAdmKey() ? 2 : 1;
                        AdSlotManager.secondaryState = AdSlotManager.adConfig.isLovinMedia() ? 2 : 1;
                        AdSlotManager.pendingCount = (AdSlotManager.adConfig.hasAdmKey() ? 1 : 0) + (AdSlotManager.adConfig.isLovinMedia() ? 1 : 0);
                        if (AdSlotManager.pendingCount > 0) {
                            Handler handler = AdSlotManager.mainHandler;
                            InitCallback initCallback = AdSlotManager.flushTask;
                            // Removing first leaves a single 20000 ms flushTask scheduled however
                            // often this path runs.
                            handler.removeCallbacks(initCallback);
                            handler.postDelayed(initCallback, 20000L);
                        }
                        if (AdSlotManager.adConfig.hasAdmKey()) {
                            InitCallback iInitCallbackInitCallback = new InitCallback(2);
                            // When hasAdmKey is true, InitCallback(2) runs on its own new thread.
                            new Thread(iInitCallbackInitCallback).start();
                        }
                        Log.e("FuseAdLoader", "init sdk: " + AdSlotManager.adConfig.isLovinMedia());
                        if (AdSlotManager.adConfig.isLovinMedia()) {
                            // A RuntimeException from AppLovin setup is logged and reported
                            // through updateState(2, false) instead of escaping initAds and
                            // onCreate.
                            try {
                                InitCallback initCallback2 = new InitCallback(3);
                                AdSlotManager.initAppLovin(this, initCallback2);
                            } catch (RuntimeException e) {
                                Log.e("FuseAdLoader", "AppLovin SDK initialization failed", e);
                                AdSlotManager.updateState(2, false);
                            }
                        }
                        synchronized (AppContextHolder.class) {
                            // The initialized flag, checked under the AppContextHolder lock, makes
                            // StorageManager set up once per process however many activities reach
                            // here.
                            if (!AppContextHolder.initialized) {
                                StorageManager.getInstance();
                                StorageManager.init();
                                AppContextHolder.initialized = true;
                            }
                        }
                        ProphetManager.getInstance().attach(this);
                        // The event log needs no start of its own (see analytics.Analytics).
                        Analytics analytics = Analytics.getInstance();
                        SdkSetup.prepare();
                        // autoFlush stays false while the SDKs are started and is set true here;
                        // with nothing pending, markReady is called at once.
                        AdSlotManager.exceeded = false;
                        AdSlotManager.autoFlush = true;
                        if (AdSlotManager.pendingCount == 0) {
                            AdSlotManager.markReady();
                        }
                    }
                }
                // Three native-ad layouts are described and stored in cacheMap under fixed slot
                // keys; each builder lists the view ids inside its layout.
                AdLayoutConfig nativeAdBuilder = new AdLayoutConfig(LayoutResources.home_native_ad);

                nativeAdBuilder.titleId = IdResources.ad_title;
                nativeAdBuilder.bodyId = IdResources.ad_subtitle_text;
                nativeAdBuilder.iconId = IdResources.ad_icon_image;
                nativeAdBuilder.actionTextId = IdResources.ad_cta_text;
                nativeAdBuilder.coverLayoutId = IdResources.cover_layout;
                nativeAdBuilder.adChoicesId = IdResources.ad_choices_container;
                AdLayoutConfig nativeAdBinding = new AdLayoutConfig(nativeAdBuilder);
                // The download and files layouts name an action button id, while the home layout
                // names a cover layout instead.
                AdLayoutConfig nativeAdBuilder2 = new AdLayoutConfig(LayoutResources.download_nativead_layout);

                nativeAdBuilder2.titleId = IdResources.ad_title;
                nativeAdBuilder2.bodyId = IdResources.ad_subtitle_text;
                nativeAdBuilder2.iconId = IdResources.ad_icon_image;
                nativeAdBuilder2.actionTextId = IdResources.ad_cta_text;
                nativeAdBuilder2.actionButtonId = IdResources.ad_cta_btn;
                nativeAdBuilder2.adChoicesId = IdResources.ad_choices_container;
                AdLayoutConfig nativeAdBinding2 = new AdLayoutConfig(nativeAdBuilder2);
                AdLayoutConfig nativeAdBuilder3 = new AdLayoutConfig(LayoutResources.nativead_layout);
                nativeAdBuilder3.titleId = IdResources.ad_title;
                nativeAdBuilder3.bodyId = IdResources.ad_subtitle_text;
                nativeAdBuilder3.iconId = IdResources.ad_icon_image;
                nativeAdBuilder3.actionTextId = IdResources.ad_cta_text;
                nativeAdBuilder3.actionButtonId = IdResources.ad_cta_btn;
                nativeAdBuilder3.adChoicesId = IdResources.ad_choices_container;
                AdLayoutConfig nativeAdBinding3 = new AdLayoutConfig(nativeAdBuilder3);
                AdSlotManager.cacheMap.put("slot_home_native", nativeAdBinding);
                AdSlotManager.cacheMap.put("slot_download_page_ad", nativeAdBinding2);
                AdSlotManager.cacheMap.put("slot_files_ad", nativeAdBinding3);
            }
        }
    }
}
