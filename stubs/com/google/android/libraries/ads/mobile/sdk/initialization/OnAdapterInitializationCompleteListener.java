/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen) initialization listener (the SDK is not
 * served); the stand-in has no mediation adapters to report on.
 */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface OnAdapterInitializationCompleteListener {
    void onAdapterInitializationComplete();
}
