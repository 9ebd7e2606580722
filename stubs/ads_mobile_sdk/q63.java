/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the config of one signal source of the ad request signals: whether it is
 * required (a), how it runs (b), its source (c, also b()), its time limit in milliseconds (d) and an
 * optional predicate that must not answer false for it to run (e).
 */
package ads_mobile_sdk;

import kotlin.jvm.functions.Function0;

public class q63 {
    public final j53 a;
    public final o43 b;
    public final SignalSource c;
    public final long d;
    public final Function0<Boolean> e;

    public q63(j53 requirement, o43 mode, SignalSource source, long timeoutMillis, Function0<Boolean> enabled) {
        this.a = requirement;
        this.b = mode;
        this.c = source;
        this.d = timeoutMillis;
        this.e = enabled;
    }

    public SignalSource b() {
        return c;
    }
}
