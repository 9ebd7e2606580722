/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: loader parameters (config, enabled).
 */
package ads_mobile_sdk;

import app.crypto.LoaderConfig;

public final class l61 {
    public final LoaderConfig a;
    public final boolean b;

    public l61(LoaderConfig config, boolean enabled) {
        a = config;
        b = enabled;
    }
}
