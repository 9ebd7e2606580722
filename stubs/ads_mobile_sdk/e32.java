/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the network watcher whose default-network callback
 * app.dispatch.DispatchRunnable (kind 7) registers.
 */
package ads_mobile_sdk;

import android.content.Context;

public final class e32 {
    public final Context a;

    public e32(Context context) {
        this.a = context;
    }
}
