/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen) reward listener (the SDK is not served):
 * told the reward amount and type when a placeholder rewarded ad is shown through.
 */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(int amount, String type);
}
