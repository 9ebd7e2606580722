/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the listener that records in its yn3 whether a watched
 * app op is active, for app.dispatch.DispatchRunnable (kind 12).
 */
package ads_mobile_sdk;

import android.app.AppOpsManager;

public final class xn3 implements AppOpsManager.OnOpActiveChangedListener {
    private final yn3 watcher;

    public xn3(yn3 watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onOpActiveChanged(String op, int uid, String packageName, boolean active) {
        watcher.active = active;
    }
}
