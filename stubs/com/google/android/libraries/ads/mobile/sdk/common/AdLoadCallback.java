/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen) load callback (the SDK is not served): the
 * stand-in loaders report a loaded placeholder ad or a load error through it.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

import y6.p_2;

public interface AdLoadCallback {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(p_2 error);
}
