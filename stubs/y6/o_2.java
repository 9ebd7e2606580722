/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the load error codes.
 */
package y6;

public enum o_2 {
    INVALID_REQUEST,
    INTERNAL_ERROR
}
