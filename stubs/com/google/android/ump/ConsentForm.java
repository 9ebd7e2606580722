/*
 * Stand-in for the User Messaging Platform's ConsentForm (UMP is not served): only the dismissal
 * listener; no form is ever required, so none is shown.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
