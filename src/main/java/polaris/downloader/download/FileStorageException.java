/*
 * A checked exception carrying only a message, for part-file space and data failures.
 */
package polaris.downloader.download;

/**
 * The part file cannot hold or give up its data (no room for a segment, bytes missing at the end).
 */
public final class FileStorageException extends Exception {
    public FileStorageException(String message) {
        super(message);
    }
}
