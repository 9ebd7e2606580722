/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the WebView user agent source: its context (a), root trace creator (f) and
 * the lock released when a lookup ends (i).
 */
package ads_mobile_sdk;

import android.content.Context;

public final class im3 {
    public final Context a;
    public ux2 f = new ux2();
    public final Lock i = new Lock();

    public im3(Context context) {
        this.a = context;
    }

    /** The lookup lock; W releases it. */
    public static final class Lock {
        public boolean held;

        public void W() {
            held = false;
        }
    }
}
