/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a rewarded ad's reward (amount and type).
 */
package common;

public interface RewardInfo {
    int getAmount();

    String getType();
}
