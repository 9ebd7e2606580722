/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a trace: errors are noted on it and it is closed at the end (it records
 * nothing).
 */
package ads_mobile_sdk;

import java.io.Closeable;

public final class rg3 implements Closeable {
    public void a(Throwable error) {
    }

    public void b(Throwable error) {
    }

    @Override
    public void close() {
    }
}
