/*
 * Creates the app's two notification channels with fixed ids. Callers still have to register each
 * one with the NotificationManager before posting on it.
 */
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
        // The id and the user-visible name are the same string; default importance makes a sound
        // but does not pop up on screen.
        NotificationChannel channel = new NotificationChannel("update_notify", "update_notify",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setShowBadge(true);
        return channel;
    }

    /**
     * The channel of the ongoing "incognito tabs open" notification (ResultHandler posts it on
     * "channel_incognito"), named by the given text; it stays silent.
     */
    public static NotificationChannel C(String name) {
        // The id is fixed while the caller supplies the name, so a localized label can change
        // without creating a new channel.
        return new NotificationChannel("channel_incognito", name, NotificationManager.IMPORTANCE_LOW);
    }

    /** The incognito channel shows no badge on the launcher icon. */
    public static void v(NotificationChannel channel) {
        // Call this before the channel is registered, because the app cannot change the badge
        // setting of a channel that already exists.
        channel.setShowBadge(false);
    }
}
