/*
 * A mutable holder of transfer settings in public fields. state starts at -1 and sourceType at
 * DownloadController's unspecified source; enabled stays null until set.
 */
package app.transfer;

public final class TransferOptions {
    public DownloadController sourceType = DownloadController.CRONET_SOURCE_UNSPECIFIED;
    public Boolean enabled;
    public int state = -1;
    public int flags;
    public TransferVersion source;
    public TransferVersion target;
    public long totalBytes;
    public int priority;
}
