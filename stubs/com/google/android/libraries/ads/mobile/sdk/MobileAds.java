/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen) entry point (the SDK is not served):
 * initialize completes at once on the calling thread without touching the network.
 */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    /**
     * Context and config are ignored here; the SDK itself needs the config's application id.
     */
    public static void initialize(Context context, InitializationConfig config,
            OnAdapterInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onAdapterInitializationComplete();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
