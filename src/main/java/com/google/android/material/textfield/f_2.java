package com.google.android.material.textfield;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's own code filed under a library package: notification channels.
 */
public final class f_2 {
    private f_2() {
    }

    /** The channel of the "new version" notification (CheckUpdateTask, notification 300). */
    public static NotificationChannel a() {
        NotificationChannel channel = new NotificationChannel("update_notify", "update_notify",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setShowBadge(true);
        return channel;
    }
}
