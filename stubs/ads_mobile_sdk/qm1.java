/*
 * Stand-in for the Google Mobile Ads SDK's signal timing reporter (the SDK is not served):
 * a(code, elapsedMillis, error, detail) reports how long a signal step took; here it is logged.
 */
package ads_mobile_sdk;

import android.util.Log;

public class qm1 {
    public void a(int code, long elapsedMillis, Exception error, String detail) {
        Log.d("ads_mobile_sdk", "signal " + code + " took " + elapsedMillis + " ms" + (error != null ? ": " + error : ""));
    }
}
