/*
 * Stand-in for the User Messaging Platform entry point (UMP is not served). Consent info is
 * obtained at once on request and allows ad requests; no consent form is required, so
 * loadAndShowConsentFormIfRequired reports a dismissal without an error straight away. Nothing
 * touches the network.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final Info INFO = new Info();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    static final class Info implements ConsentInformation {
        volatile boolean obtained;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // Ignores the activity and params and never calls onFailure; UMP fetches consent info
            // with them and can report a failure.
            obtained = true;
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public boolean canRequestAds() {
            return obtained;
        }
    }
}
