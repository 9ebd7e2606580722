/*
 * Stand-in for androidx.media's MediaBrowserServiceCompat add-subscription request, under the name
 * app.flow.MessageDispatchHandler (kind 2) queues; it runs the served library's own code through
 * androidx.media.ServiceBinderAccess.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.ServiceBinderAccess;

import app.browser.tasks.MultiCallback;
import app.browser.tasks.TaggedWrapper;

public final class m1_2 implements Runnable {
    private final MultiCallback binder;
    private final TaggedWrapper callbacks;
    private final String id;
    private final IBinder token;
    private final Bundle options;

    public m1_2(MultiCallback binder, TaggedWrapper callbacks, String id, IBinder token, Bundle options) {
        this.binder = binder;
        this.callbacks = callbacks;
        this.id = id;
        this.token = token;
        this.options = options;
    }

    @Override
    public void run() {
        ServiceBinderAccess.addSubscription((MediaBrowserServiceCompat) binder.target, (Messenger) callbacks.target, id, token, options);
    }
}
