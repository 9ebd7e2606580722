/*
 * Stand-in for androidx.media's MediaBrowserServiceCompat get-item (id, receiver) and search
 * (query, extras, receiver) requests, under the name app.flow.MessageDispatchHandler (kind 2)
 * queues; both run the served library's own code through androidx.media.ServiceBinderAccess.
 */
package app.media;

import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.ServiceBinderAccess;

import app.browser.tasks.MultiCallback;
import app.browser.tasks.TaggedWrapper;

/**
 * Runs a search when built with query and extras, otherwise a get-item lookup; the search flag is
 * fixed by whichever public constructor was used.
 */
public final class SearchRequest implements Runnable {
    private final boolean search;
    private final MultiCallback binder;
    private final TaggedWrapper callbacks;
    private final String id;
    private final Bundle extras;
    private final ResultReceiver receiver;

    public SearchRequest(MultiCallback binder, TaggedWrapper callbacks, String mediaId, ResultReceiver receiver) {
        this(false, binder, callbacks, mediaId, null, receiver);
    }

    public SearchRequest(MultiCallback binder, TaggedWrapper callbacks, String query, Bundle extras, ResultReceiver receiver) {
        this(true, binder, callbacks, query, extras, receiver);
    }

    private SearchRequest(boolean search, MultiCallback binder, TaggedWrapper callbacks, String id, Bundle extras, ResultReceiver receiver) {
        this.search = search;
        this.binder = binder;
        this.callbacks = callbacks;
        this.id = id;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) binder.target;
        Messenger replyTo = (Messenger) callbacks.target;
        if (search) {
            ServiceBinderAccess.search(service, replyTo, id, extras, receiver);
        } else {
            ServiceBinderAccess.getMediaItem(service, replyTo, id, receiver);
        }
    }
}
