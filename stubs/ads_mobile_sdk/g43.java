/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the query-signals owner of the DG engine: a gives the
 * engine's signal collector (none: the SDK's engine is not here), d reports engine events.
 */
package ads_mobile_sdk;

import app.signals.SignalCollector;

public final class g43 {
    /** Gives the engine's collector, or null when the engine has no handle. */
    public interface Handle {
        SignalCollector a();
    }

    /** Reports an engine event. */
    public interface Events {
        void b(fl0 event);
    }

    public final Handle a;
    public final Events d;

    public g43(Handle a, Events d) {
        this.a = a;
        this.d = d;
    }
}
