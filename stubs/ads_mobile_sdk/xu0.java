/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the SDK's logger (warnings go to the Android log).
 */
package ads_mobile_sdk;

import android.util.Log;

public final class xu0 {
    private xu0() {
    }

    public static void c(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
