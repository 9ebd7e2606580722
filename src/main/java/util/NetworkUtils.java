/*
 * Forwards the Wi-Fi check to the app's other NetworkUtils.
 */
package util;

import android.content.Context;

/** The download screens' network check: the app's own (app.util2.NetworkUtils). */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** True only on a connected Wi-Fi network. */
    public static boolean isWifi(Context context) {
        // The full class name is needed because this class has the same simple name.
        return app.util2.NetworkUtils.isWifiConnected(context);
    }
}
