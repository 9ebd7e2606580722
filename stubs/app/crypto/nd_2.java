/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a loaded ad as a load result carries it: its trace
 * timings (a()), its flags (b(); z0 set when the timings are its own), its source (g()) and the
 * response info attached to it (a(y_2)).
 */
package app.crypto;

public final class nd_2 {
    public final ads_mobile_sdk.qc1.Trace a = new ads_mobile_sdk.qc1.Trace();
    public final Flags b = new Flags();
    public final Object c;
    public y6.y_2 d;

    public nd_2(Object source) {
        this.c = source;
    }

    public ads_mobile_sdk.qc1.Trace a() {
        return a;
    }

    public Flags b() {
        return b;
    }

    public Object g() {
        return c;
    }

    public void a(y6.y_2 info) {
        this.d = info;
    }

    public static final class Flags {
        public boolean z0;
    }
}
