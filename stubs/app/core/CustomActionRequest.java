/*
 * Stand-in for androidx.media's MediaBrowserServiceCompat remove-subscription (id, token, 1) and
 * custom-action (action, extras, receiver) requests, under the name
 * app.flow.MessageDispatchHandler (kind 2) queues; both run the served library's own code through
 * androidx.media.ServiceBinderAccess.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.ServiceBinderAccess;

import app.browser.tasks.MultiCallback;
import app.browser.tasks.TaggedWrapper;

/**
 * Runs one of two service-binder requests on the service in binder, replying through the messenger
 * in callbacks; a null receiver selects remove-subscription, and the int kind argument is ignored.
 */
public final class CustomActionRequest implements Runnable {
    private final MultiCallback binder;
    private final TaggedWrapper callbacks;
    private final String id;
    private final IBinder token;
    private final Bundle extras;
    private final ResultReceiver receiver;

    public CustomActionRequest(MultiCallback binder, TaggedWrapper callbacks, String id, IBinder token, int kind) {
        this(binder, callbacks, id, token, null, null);
    }

    public CustomActionRequest(MultiCallback binder, TaggedWrapper callbacks, String action, Bundle extras, ResultReceiver receiver) {
        this(binder, callbacks, action, null, extras, receiver);
    }

    private CustomActionRequest(MultiCallback binder, TaggedWrapper callbacks, String id, IBinder token, Bundle extras, ResultReceiver receiver) {
        this.binder = binder;
        this.callbacks = callbacks;
        this.id = id;
        this.token = token;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) binder.target;
        Messenger replyTo = (Messenger) callbacks.target;
        if (receiver == null) {
            ServiceBinderAccess.removeSubscription(service, replyTo, id, token);
        } else {
            ServiceBinderAccess.sendCustomAction(service, replyTo, id, extras, receiver);
        }
    }
}
