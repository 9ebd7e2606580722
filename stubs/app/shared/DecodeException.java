/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the failure to decode one of the SDK's hidden names.
 */
package app.shared;

public final class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
