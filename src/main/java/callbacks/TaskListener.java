/*
 * Callback for stored status changes of a download, carrying the reason alongside the status.
 */
package callbacks;

/**
 * Told when a download's stored status changes: code and from are the list status and its reason
 * (see android.support.v4.media.session.g_2), taskId the download.
 */
public interface TaskListener {
    void onDownloadEvent(int code, int from, long taskId);
}
