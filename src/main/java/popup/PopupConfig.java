/*
 * A static holder: context stays null until init runs, and only the application context of the
 * given one is stored.
 */
package popup;

import android.content.Context;

/** Holds the application context that the app's popups are built with. */
public final class PopupConfig {
    public static Context context;

    private PopupConfig() {
    }

    public static void init(Context context) {
        PopupConfig.context = context.getApplicationContext();
    }
}
