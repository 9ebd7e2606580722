/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the module misc.SharedHelper's store-factory provider
 * (kind 20) is made from.
 */
package modules;

public final class ProviderModule {
}
