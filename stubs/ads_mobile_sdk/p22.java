/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the ad service handle app.ui.UiUtils.adService holds (none is
 * made without the SDK).
 */
package ads_mobile_sdk;

public final class p22 {
}
