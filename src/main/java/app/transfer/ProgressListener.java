/*
 * Progress callback whose boolean answer tells the transfer whether to continue.
 */
package app.transfer;

/** Told of a transfer's progress; returning false asks the transfer to stop. */
public interface ProgressListener {
    boolean onTransferProgress(Transfer transfer, int current, int total);
}
