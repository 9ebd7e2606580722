/*
 * Stand-in for AppLovin's fullscreen ad activity (the SDK is not served), under the name
 * app.dispatch.DispatchRunnable kind 14 calls: d(activity) is the posted dismissal, which closes
 * the ad's screen.
 */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    public static void d(AppLovinFullscreenActivity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
