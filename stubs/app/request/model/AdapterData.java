/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an installed mediation adapter's request data; AdRequestParams only maps them by name.
 */
package app.request.model;

public final class AdapterData {}
