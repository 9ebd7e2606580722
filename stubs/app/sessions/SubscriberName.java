/*
 * Stand-in for Firebase Sessions' subscriber names (firebase-sessions is not served), under the
 * name app.flow.MessageDispatchHandler (kind 0) uses.
 */
package app.sessions;

public enum SubscriberName {
    CRASHLYTICS,
    PERFORMANCE
}
