/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: the postback service; b reports a finished postback to its listener (no network here).
 */
package com.applovin.impl;

import com.applovin.sdk.AppLovinPostbackListener;

public class r8_2 {
    public static void b(r8_2 service, AppLovinPostbackListener listener, String url, boolean success, String response, String error) {
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onPostbackSuccess(url);
        } else {
            listener.onPostbackFailure(url, -1);
        }
    }
}
