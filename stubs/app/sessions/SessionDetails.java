/*
 * Stand-in for Firebase Sessions' session details (firebase-sessions is not served): the session
 * id a subscriber is told about, for app.flow.MessageDispatchHandler (kind 0).
 */
package app.sessions;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "SessionDetails(sessionId=" + sessionId + ")";
    }
}
