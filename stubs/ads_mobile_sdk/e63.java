/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the tag a trace context carries for the signal being collected.
 */
package ads_mobile_sdk;

public final class e63 {
    public final lw0 a;
    public final int b;

    public e63(lw0 signal, int flags) {
        this.a = signal;
        this.b = flags;
    }
}
