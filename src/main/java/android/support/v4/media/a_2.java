/*
 * Handler that forwards each message's what code to the NetworkEvents hub. Its public fields b and
 * c are filled in after construction.
 */
package android.support.v4.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import network.NetworkEvents;

/**
 * Handler on the main looper that passes the network changes ConnectivityMonitor sends (what is a
 * NetworkEvents event) on to the shared NetworkEvents. b is the application, c the events hub.
 */
public final class a_2 extends Handler {
    public Context b;
    public NetworkEvents c;

    public a_2(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        NetworkEvents events = this.c;
        // A message that arrives before c is set is dropped rather than throwing.
        if (events != null) {
            events.dispatch(msg.what);
        }
    }
}
