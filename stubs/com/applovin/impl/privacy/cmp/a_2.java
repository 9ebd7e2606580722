/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: the consent-flow (CMP) service over UMP. With the UMP stand-in no form is required, so b
 * (consent info updated) and c (form failed to load) simply hand the flow back to its callback.
 */
package com.applovin.impl.privacy.cmp;

import android.app.Activity;

import com.google.android.ump.FormError;

public class a_2 {
    public interface a_3 {
        void a(FormError error);
    }

    public static void b(a_2 service, Activity activity, a_3 callback) {
        if (callback != null) {
            callback.a(null);
        }
    }

    public static void c(a_2 service, a_3 callback, FormError updateError, FormError loadError) {
        if (callback != null) {
            callback.a(loadError);
        }
    }
}
