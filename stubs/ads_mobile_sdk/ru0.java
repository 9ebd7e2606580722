/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the holder of the SDK's component graph.
 */
package ads_mobile_sdk;

public final class ru0 {
    private static sb0 component;

    private ru0() {
    }

    /** The SDK component; built on first use. */
    public static synchronized Object a() {
        if (component == null) {
            component = new sb0();
        }
        return component;
    }
}
