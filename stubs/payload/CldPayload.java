/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the forwarded cld object of the ad request; AdRequestParams only holds it.
 */
package payload;

public final class CldPayload {}
