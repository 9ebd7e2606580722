/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the message of a failed request check.
 */
package app.crypto;

import ads_mobile_sdk.av0;

public final class v3_2 {
    private v3_2() {
    }

    public static String r(av0 failure) {
        return failure.a;
    }
}
