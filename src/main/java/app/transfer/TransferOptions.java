package app.transfer;

/**
 * Mutable option holder; state starts at -1 and sourceType starts unspecified until set.
 */
public final class TransferOptions {
    public DownloadController sourceType = DownloadController.CRONET_SOURCE_UNSPECIFIED;
    public Boolean enabled;
    public int state = -1;
    public int flags;
    public com.google.android.material.internal.k0_2 source;
    public com.google.android.material.internal.k0_2 target;
    public long totalBytes;
    public int priority;
}
