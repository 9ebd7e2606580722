/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: one entry of the request's valid ad sizes; AdRequestParams only lists them.
 */
package app.request.model;

public final class AdSizeInfo {}
