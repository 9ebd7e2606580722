/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a source of one signal: its id (a(), its scope), the traced
 * collection of its result (execute()) and, for a text source, the updater that puts its signal
 * into the request's extras (k(), null when it has none).
 */
package ads_mobile_sdk;

import app.crypto.SuspendableAction;

public interface SignalSource extends SuspendableAction {
    default lw0 a() {
        return getScope();
    }

    default Object k() {
        return null;
    }
}
