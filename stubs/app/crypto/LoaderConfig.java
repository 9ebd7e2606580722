/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an ad loader's configuration.
 */
package app.crypto;

public class LoaderConfig {
}
