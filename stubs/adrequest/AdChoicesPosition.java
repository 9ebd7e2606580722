/*
 * Stand-in for a class of the Google Mobile Ads SDK (next-gen; the SDK is not served), under the
 * renamed package the app's code imports: the AdChoices corner of a native ad.
 */
package adrequest;

public enum AdChoicesPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
