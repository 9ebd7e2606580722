/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the session settings (the most open log files kept).
 */
package session;

public final class SessionSettings {
    public final int maxCustomExceptionEvents;

    public SessionSettings(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
