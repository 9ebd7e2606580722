/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the signal ids; a(id) finds the signal of an id (null if none).
 */
package ads_mobile_sdk;

public enum lw0 {
    ;

    public static lw0 a(int id) {
        for (lw0 signal : values()) {
            if (signal.ordinal() == id) {
                return signal;
            }
        }
        return null;
    }
}
