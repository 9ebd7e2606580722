/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the base of a step that applies custom extras to a laid-out ad,
 * holding the coroutine scope (a) and the extras map (b_4) (app.crypto.MapExtrasLauncher).
 */
package androidx.appcompat.app;

public abstract class d0_2 {
    public final Object a;
    public final Object b_4;

    public d0_2(Object scope, Object extras) {
        this.a = scope;
        this.b_4 = extras;
    }
}
