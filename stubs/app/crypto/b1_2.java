/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the graph's empty instance factory.
 */
package app.crypto;

import ads_mobile_sdk.ob1;

public final class b1_2 {
    public static final ob1 a = ob1.a(null);

    private b1_2() {
    }
}
