/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the base of an ad request.
 */
package y6;

public interface k_2 {
}
