/*
 * Runs the ad SDK start-up step chosen by kind and reports each outcome to AdSlotManager. Kind 1
 * marks the slot manager ready. Kind 2 builds an InitializationConfig from adConfig.primary and
 * starts the mobile ads SDK with this object as the completion listener. Any other kind records
 * state 2 as done straight away. The SDK's completion is turned into state 1 on the main handler.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import app.ads.AdSlotManager;

/**
 * The ad SDK start-up steps of MainActivity.initAds, by kind: 1 is the 20 s flush timer, which
 * releases the queued start-up tasks whether or not the SDKs have reported; 2 starts the AdMob
 * SDK (run on its own thread) and reports it to AdSlotManager on the main thread; 3 reports the
 * AppLovin SDK started.
 */
public final class InitCallback implements Runnable, OnAdapterInitializationCompleteListener {
    /**
     * Picks the branch in run; only 1 and 2 are told apart, and every other value takes the
     * default branch.
     */
    public final int kind;

    public InitCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                AdSlotManager.markReady();
                break;
            case 2:
                InitializationConfig config = new InitializationConfig.Builder(
                        (String) AdSlotManager.adConfig.primary).build();
                // Passing this registers onAdapterInitializationComplete as the callback, so the
                // same object also reports the result.
                MobileAds.initialize(AdSlotManager.appContext, config, this);
                break;
            default:
                // The default branch reports from whatever thread runs it, without the
                // main-handler hop that kind 2 uses.
                AdSlotManager.updateState(2, true);
                break;
        }
    }

    @Override
    public final void onAdapterInitializationComplete() {
        // The callback's thread is not fixed by this code, so the state update is posted to the
        // main handler before it touches AdSlotManager.
        AdSlotManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdSlotManager.updateState(1, true);
            }
        });
    }
}
