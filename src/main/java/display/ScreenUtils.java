/*
 * Static helpers that read display metrics, either from an activity's window or from the context's
 * resources.
 */
package display;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Window and density measures for sizing panels.
 */
public final class ScreenUtils {
    /** The height of the activity's window in pixels. */
    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** dp to pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        // Example: 25 dp at density 1.5 is 37.5, which rounds to 38.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
