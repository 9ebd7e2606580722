package polaris.downloader.download;

/**
 * The stream of a plain file link that a page hands to the browser's download listener; the app
 * component gives DownloadStartListener one.
 */
public final class DirectStreamInfo {
}
