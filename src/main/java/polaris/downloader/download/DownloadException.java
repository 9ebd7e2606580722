/*
 * Download failure that carries a numeric status code alongside its message or cause.
 */
package polaris.downloader.download;

import java.io.IOException;

public final class DownloadException extends Exception {
    public final int statusCode;
    public DownloadException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /**
     * Always throws: codes 400–599 are kept as they are, 300–399 become 493, and any other code
     * becomes 494; e.g. 302 gives 493, 404 stays 404, and 200 gives 494.
     */
    public static void throwForStatus(int statusCode, String message) throws DownloadException {
        String fullMessage = "Unhandled HTTP response: " + statusCode + " " + message;
        if (statusCode < 400 || statusCode >= 600) {
            if (statusCode < 300 || statusCode >= 400) {
                throw new DownloadException(494, fullMessage);
            } else {
                throw new DownloadException(493, fullMessage);
            }
        } else {
            throw new DownloadException(statusCode, fullMessage);
        }
    }

    public DownloadException(int statusCode, IOException iOException) {
        super(iOException);
        this.statusCode = statusCode;
    }

    /**
     * This constructor takes no code and sets the status to 495.
     */
    public DownloadException(String message, IOException iOException) {
        super(message, iOException);
        this.statusCode = 495;
    }
}
