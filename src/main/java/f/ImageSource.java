package f;

/**
 * The disk cache source that the image-load job factory (nf.DownloadNotifier type 10) hands to
 * every job it creates.
 */
public interface ImageSource {
}
