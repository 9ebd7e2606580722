/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the loaded rewarded ad type.
 */
package g7;

public interface b_2 {
    void setAdEventCallback(y6.b_2 callback);
}
