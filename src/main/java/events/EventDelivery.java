/*
 * The shared instance turns a notification click into cancelling that notification. deliver() gets
 * the NotificationManager through DownloadInitializer's context.
 */
package events;

import android.app.NotificationManager;
import android.content.Context;

import core.DownloadInitializer;

/**
 * Hands the download events of the notifications to what follows them. DEFAULT delivers a
 * TaskClickEvent by taking the opened download's notification (its id is the task id) off the
 * status bar.
 */
public final class EventDelivery {
    public static final EventDelivery DEFAULT = new EventDelivery();

    public final void deliver(TaskClickEvent event, long taskId) {
        Context context = DownloadInitializer.getInstance().context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The long task id is cast to int to match the notification id.
            manager.cancel((int) event.taskId);
        }
    }
}
