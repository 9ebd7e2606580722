/*
 * Stand-in for Firebase Sessions' event encoder (firebase-sessions is not served): the JSON
 * encoder app.dispatch.TaskRouter kind 14 turns a session event into text with, as the
 * app.dispatch.MediaUriHelper stand-in does.
 */
package sessions;

public final class SessionEvents {
    public static final Encoder SESSION_EVENT_ENCODER = new Encoder();

    public static final class Encoder {
        /**
         * Returns toString, not the JSON Firebase Sessions writes.
         */
        public String encode(Object event) {
            return String.valueOf(event);
        }
    }
}
