/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the current trace context; b().a is the active trace creator (none here).
 */
package ads_mobile_sdk;

import java.util.List;

public final class hh3 {
    private static final hh3 CURRENT = new hh3();
    public Object a;
    /** The tag of the signal being collected in the current trace context. */
    public Object t;

    /** The current trace context. */
    public static hh3 a() {
        return CURRENT;
    }

    public hh3 e() {
        return this;
    }

    public static hh3 b() {
        return CURRENT;
    }

    public static rg3 a(fw0 name, List attributes, boolean root) {
        return new rg3();
    }

    /** Whether the current trace is still to report its failure; cleared before one is reported. */
    public boolean m = true;
    /** The failure last reported in this trace context. */
    public Throwable n;

    /** Reports a failure of the current trace context. */
    public void a(Throwable failure) {
        this.n = failure;
    }
}
