/*
 * Holds one queued download notification's icon, progress value and title.
 */
package polaris.downloader.download;

public final class NotificationItem {

    public NotificationIcon icon;

    public long progress;
    public String title;
}
