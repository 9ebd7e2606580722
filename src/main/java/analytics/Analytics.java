/*
 * Singleton event logger. Its static methods write the event name, followed by the Bundle's
 * toString when one is given, to Logcat at info level.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's event log. No analytics service is linked into this build, so events go to the log
 * under the tag "Analytics".
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static void logEvent(Context context, String event) {
        Log.i("Analytics", event);
    }

    public static void logEvent(Context context, String event, Bundle params) {
        Log.i("Analytics", event + " " + params);
    }
}
