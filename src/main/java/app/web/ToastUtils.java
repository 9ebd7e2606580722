/*
 * Thin wrappers over Toast.makeText for plain text or a string resource. style is kept as a static
 * setting but neither method reads it, and callers must still call show() on the result.
 */
package app.web;

import android.content.Context;
import android.widget.Toast;

/** The app's short messages. */
public final class ToastUtils {
    /** Layout style of the app's toasts; 0 is the system's. */
    public static int style;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(int textRes, Context context, int duration) {
        return Toast.makeText(context, textRes, duration);
    }
}
