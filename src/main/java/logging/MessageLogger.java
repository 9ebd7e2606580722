/*
 * Writes each message to logcat at debug level under one fixed tag.
 */
package logging;

import android.util.Log;

/**
 * The app's debug log of what the browser does with a page (for example "Downloading: name").
 * Messages go to logcat under the app's tag.
 */
public final class MessageLogger {
    public static final String TAG = "Polaris";

    public void log(String message) {
        Log.d(TAG, message);
    }
}
