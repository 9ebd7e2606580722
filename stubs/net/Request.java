/*
 * Stand-in for a request of the Google Mobile Ads SDK's bundled network stack (the SDK is not
 * served): the listener a retry reports to and the tag it reports with. Only the members
 * TaskRunnable kind 11 uses.
 */
package net;

public final class Request {
    public final Listener listener;
    public final Object tag;

    public Request(Listener listener, Object tag) {
        this.listener = listener;
        this.tag = tag;
    }

    public interface Listener {
        void dispatch(Object tag, Object args);
    }
}
