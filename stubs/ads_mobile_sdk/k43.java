/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the Orcas signal engine. g runs a step under its trace
 * event; b composes the engine's state into the signal map and a_5 encodes it into the signals
 * string: the stand-in engine has no state, so it adds nothing and its signals are empty.
 */
package ads_mobile_sdk;

import android.content.Context;

import java.util.Map;

public final class k43 {
    /** Runs a step under a trace event. */
    public static final class Tracer {
        public void a(fl0 event, Runnable step) {
            step.run();
        }
    }

    public final Tracer g = new Tracer();

    public void b(Map map, Context context) {
    }

    public String a_5(Map map) {
        return "";
    }
}
