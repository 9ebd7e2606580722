/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an error the trace wrappers rethrow as it is.
 */
package app.crypto;

public class PassthroughException extends RuntimeException {
    public PassthroughException(String message, Throwable cause) {
        super(message, cause);
    }
}
