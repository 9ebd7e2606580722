/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the request's csrb output; AdRequestParams only holds it.
 */
package app.request.model;

public final class CsrbOutput {}
