/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a native ad's engine; destroy releases it.
 */
package ads_mobile_sdk;

public final class cc1 {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
