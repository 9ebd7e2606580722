/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the ad unit's quality signals; AdRequestParams only holds them.
 */
package app.request.model;

public final class AdUnitQualitySignals {}
