/*
 * Lazily builds one shared instance holding the application and a new notification receiver.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadStatusNotificationReceiver;

/**
 * Holds what the download code needs from the start: the application and the receiver for the
 * download notifications' clicks, which BrowserApp registers.
 */
public final class DownloadInitializer {
    public static DownloadInitializer instance;

    public Context context;
    public BroadcastReceiver notificationReceiver;

    /**
     * Synchronized, so two first calls from different threads make only one instance. The context
     * is whatever BrowserApp.instance holds at the first call, even null.
     */
    public static synchronized DownloadInitializer getInstance() {
        if (instance == null) {
            DownloadInitializer initializer = new DownloadInitializer();
            initializer.context = BrowserApp.instance;
            initializer.notificationReceiver = new DownloadStatusNotificationReceiver();
            // Published only after both fields are set, so later callers see a complete object.
            instance = initializer;
        }
        return instance;
    }
}
