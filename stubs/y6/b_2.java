/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a full-screen or native ad's event callback: a clicked, b dismissed, c shown,
 * d failed to show.
 */
package y6;

public interface b_2 {
    void a();

    void b();

    void c();

    void d();
}
