/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the names of the SDK's traces.
 */
package ads_mobile_sdk;

public enum fw0 {
    CUI_NAME_WEBVIEW_USER_AGENT,
    CUI_NAME_SIGNAL_UPDATE_SIGNALS,
    CUI_NAME_ADREQUEST_SIGNALS,
    CUI_NAME_SIGNAL
}
