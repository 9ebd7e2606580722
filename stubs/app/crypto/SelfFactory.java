/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: something that makes new instances of itself.
 */
package app.crypto;

public interface SelfFactory {
    SelfFactory newInstance();
}
