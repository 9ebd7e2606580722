/*
 * Stand-in for AppLovin MAX's revenue listener (the SDK is not served); the placeholder ads never
 * pay.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
