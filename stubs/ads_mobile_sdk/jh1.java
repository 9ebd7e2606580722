/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a full-screen ad's presenter. a(activity) shows the placeholder: the event
 * callback hears it shown (c), a rewarded ad's listener gets its reward, and the ad is dismissed
 * (b) on the next main-thread turn. A second show fails to show (d).
 */
package ads_mobile_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import y6.b_2;

public final class jh1 {
    public b_2 callback;
    private final ph0 state = new ph0();
    private boolean shown;

    public ph0 j() {
        return state;
    }

    public void a(Activity activity) {
        final b_2 events = callback;
        if (shown) {
            if (events != null) {
                events.d();
            }
            return;
        }
        shown = true;
        if (events != null) {
            events.c();
        }
        synchronized (state) {
            if (state.n != null) {
                state.n.onUserEarnedReward(1, "reward");
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.b();
                }
            }
        });
    }
}
