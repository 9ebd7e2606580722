/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the Open Measurement attestation
 * settings: a(context) readies them, d maps each mechanism name to its tm0 (none here).
 */
package ads_mobile_sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class sk {
    public static final Map d = new HashMap();
    private static final sk instance = new sk();

    public static sk a(Context context) {
        return instance;
    }
}
