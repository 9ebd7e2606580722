/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a pending run of a weakly held worker after a delay,
 * for app.dispatch.DispatchRunnable (kind 9).
 */
package ads_mobile_sdk;

import java.lang.ref.WeakReference;

public final class mk2 {
    public final WeakReference a;
    public final long e;

    public mk2(wl3 worker, long delayMs) {
        this.a = new WeakReference(worker);
        this.e = delayMs;
    }
}
