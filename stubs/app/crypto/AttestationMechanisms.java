/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the factory of attestation mechanisms;
 * none is available here, so create gives null.
 */
package app.crypto;

import android.content.Context;

import ads_mobile_sdk.sm0;

public final class AttestationMechanisms {
    public static sm0 create(Context context, String mechanism) {
        return null;
    }
}
