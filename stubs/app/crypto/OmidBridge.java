/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the Open Measurement bridge that
 * takes an "omid-native" URI from an ad's page; no measurement session runs here, so it is
 * taken and dropped.
 */
package app.crypto;

import android.net.Uri;

public final class OmidBridge {
    public static void handleNativeUri(Uri uri) {
    }
}
