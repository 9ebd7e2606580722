/*
 * Checked exception that carries nothing but the message passed in.
 */
package polaris.downloader.download;

public final class DownloadAbortException extends Exception {
    public DownloadAbortException(String message) {
        super(message);
    }
}
