/*
 * Prefixes a tag with "TRuntime."; below API 26 a tag "SchedulerConfigStore" gives 29 chars,
 * trimmed to "TRuntime.SchedulerConfi".
 */
package j3;

import android.os.Build;

/** Log tags of the datatransport runtime. */
public final class a_2 {
    private a_2() {
    }

    /** The tag under which the runtime logs for tag; before API 26 tags are cut to 23 chars. */
    public static String w(String tag) {
        String full = "TRuntime." + tag;
        return Build.VERSION.SDK_INT < 26 && full.length() > 23 ? full.substring(0, 23) : full;
    }
}
