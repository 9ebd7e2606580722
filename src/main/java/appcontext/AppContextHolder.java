/*
 * Static holder of one application Context and a flag. Both start unset (null and false) and are
 * written by outside code, so readers must handle the unset case.
 */
package appcontext;

import android.content.Context;

/**
 * The application context kept for the ad and storage modules once ads start (MainActivity.initAds),
 * and whether their storage was set up (once per process).
 */
public final class AppContextHolder {
    public static Context context;
    public static boolean initialized;

    private AppContextHolder() {
    }
}
