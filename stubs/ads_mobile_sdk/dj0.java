/*
 * Stand-in for the Google Mobile Ads SDK's touch signal settings (the SDK is not served): the
 * collector only checks that they are there before it reports a touch event.
 */
package ads_mobile_sdk;

public final class dj0 {
}
