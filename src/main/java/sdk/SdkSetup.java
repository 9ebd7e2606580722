/*
 * Mutes ads by setting the AppLovin SDK's muted flag, reaching the SDK through AdSlotManager's
 * stored context.
 */
package sdk;

import com.applovin.sdk.AppLovinSdk;

import app.ads.AdSlotManager;

/**
 * Ad SDK settings applied once the SDKs are started: ads play muted.
 */
public final class SdkSetup {
    private SdkSetup() {
    }

    public static void prepare() {
        AppLovinSdk.getInstance(AdSlotManager.appContext).getSettings().setMuted(true);
    }
}
