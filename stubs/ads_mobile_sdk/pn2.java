/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the event of a click on a shown ad.
 */
package ads_mobile_sdk;

public final class pn2 implements app.crypto.o9_2 {
}
