/*
 * Stand-in for Firebase Sessions' event encoder (firebase-sessions is not served): kind 14 is the
 * transformer app.dispatch2.TaggedDispatcher.sendSessionEvent gives the "json" transport, turning
 * an event into its bytes.
 */
package app.dispatch;

import com.google.android.datatransport.Transformer;

import java.nio.charset.StandardCharsets;

public final class MediaUriHelper implements Transformer {
    public final int kind;
    public final Object owner;

    public MediaUriHelper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) {
        // Gives the UTF-8 of the value's toString for any kind; Firebase Sessions writes the event
        // as JSON instead.
        return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
    }
}
