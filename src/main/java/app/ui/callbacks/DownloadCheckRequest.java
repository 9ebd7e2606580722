/*
 * Immutable carrier holding a download's context and URL, plus its MIME type and disposition in
 * the fields named name and path, until the dialog's answer arrives.
 */
package app.ui.callbacks;

import android.content.Context;

/**
 * A download waiting for the single-download dialog's answer (PolarisCallbacks.onResult): once the
 * size and file name come back, the pre-start check runs for it (PendingDownload.start()).
 */
public final class DownloadCheckRequest {
    public final Context owner;
    public final String url;
    /** The mime type. */
    public final String name;
    /** The content disposition. */
    public final String path;

    public DownloadCheckRequest(Context owner, String url, String name, String path) {
        this.owner = owner;
        this.url = url;
        this.name = name;
        this.path = path;
    }
}
