/*
 * Stand-in for androidx.media's MediaBrowserServiceCompat connect and register-callbacks requests
 * (runnables of its package-private service binder), under the name app.flow.MessageDispatchHandler
 * (kind 2) queues. The (pkg, pid, uid) form connects a client, the (uid, pkg, pid) form registers
 * its callbacks; both run the served library's own code through androidx.media.ServiceBinderAccess.
 */
package app.media;

import android.os.Bundle;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.ServiceBinderAccess;

import app.browser.tasks.MultiCallback;
import app.browser.tasks.TaggedWrapper;

public final class ConnectRequest implements Runnable {
    private final boolean register;
    private final MultiCallback binder;
    private final TaggedWrapper callbacks;
    private final String pkg;
    private final int pid;
    private final int uid;
    private final Bundle rootHints;

    public ConnectRequest(MultiCallback binder, TaggedWrapper callbacks, String pkg, int pid, int uid, Bundle rootHints) {
        this(false, binder, callbacks, pkg, pid, uid, rootHints);
    }

    public ConnectRequest(MultiCallback binder, TaggedWrapper callbacks, int uid, String pkg, int pid, Bundle rootHints) {
        this(true, binder, callbacks, pkg, pid, uid, rootHints);
    }

    private ConnectRequest(boolean register, MultiCallback binder, TaggedWrapper callbacks, String pkg, int pid, int uid, Bundle rootHints) {
        this.register = register;
        this.binder = binder;
        this.callbacks = callbacks;
        this.pkg = pkg;
        this.pid = pid;
        this.uid = uid;
        this.rootHints = rootHints;
    }

    @Override
    public void run() {
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) binder.target;
        Messenger replyTo = (Messenger) callbacks.target;
        if (register) {
            ServiceBinderAccess.registerCallbacks(service, replyTo, pkg, pid, uid, rootHints);
        } else {
            ServiceBinderAccess.connect(service, replyTo, pkg, pid, uid, rootHints);
        }
    }
}
