/*
 * A checked exception carrying only a message; decode wraps every read failure in it.
 */
package polaris.downloader.download;

/**
 * A part file whose trailer is missing or unreadable; the download starts over without it.
 */
public final class InvalidFileException extends Exception {
    public InvalidFileException(String message) {
        super(message);
    }
}
