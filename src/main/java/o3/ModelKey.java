package o3;

/**
 * The load context an image-load job (u3.LoadJob) is filled with by
 * nf.DownloadNotifier.obtainRequest.
 */
public interface ModelKey {
}
