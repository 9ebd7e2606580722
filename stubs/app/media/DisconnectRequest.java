/*
 * Stand-in for androidx.media's MediaBrowserServiceCompat disconnect (kind 0) and
 * unregister-callbacks (kind 1) requests, under the name app.flow.MessageDispatchHandler (kind 2)
 * queues; both run the served library's own code through androidx.media.ServiceBinderAccess.
 */
package app.media;

import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.ServiceBinderAccess;

import app.browser.tasks.MultiCallback;
import app.browser.tasks.TaggedWrapper;

public final class DisconnectRequest implements Runnable {
    private final MultiCallback binder;
    private final TaggedWrapper callbacks;
    private final int kind;

    public DisconnectRequest(MultiCallback binder, TaggedWrapper callbacks, int kind) {
        this.binder = binder;
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) binder.target;
        Messenger replyTo = (Messenger) callbacks.target;
        if (kind == 0) {
            ServiceBinderAccess.disconnect(service, replyTo);
        } else {
            ServiceBinderAccess.unregisterCallbacks(service, replyTo);
        }
    }
}
