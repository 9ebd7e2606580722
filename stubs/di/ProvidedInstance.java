/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an instance its providers hand out (inert).
 */
package di;

public final class ProvidedInstance {
}
