/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the result of a signal or request step (hv0 a value, av0 a failure).
 */
package app.crypto;

public interface k6_2 {
}
