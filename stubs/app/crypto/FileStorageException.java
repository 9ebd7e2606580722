/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the APK signature check's "no
 * signature found" error.
 */
package app.crypto;

public class FileStorageException extends Exception {
    public FileStorageException(String message) {
        super(message);
    }
}
