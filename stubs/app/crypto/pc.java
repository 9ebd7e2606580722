/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the internal ad request event emitter: a(request) when the signal
 * collection of a request starts, f() when it ends in time.
 */
package app.crypto;

import y6.k_2;

public interface pc {
    void a(k_2 request);

    void f();
}
