/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the app-ops watcher that app.dispatch.DispatchRunnable
 * (kind 12) starts on the ops in h with the executor c.
 */
package ads_mobile_sdk;

import android.content.Context;

import java.util.concurrent.Executor;

public final class yn3 {
    public static final String[] h = {"android:camera", "android:record_audio"};

    public final Context b;
    public final Executor c;
    public volatile boolean active;

    public yn3(Context context, Executor executor) {
        this.b = context;
        this.c = executor;
    }
}
