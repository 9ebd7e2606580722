/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a wrapped cancellation.
 */
package ads_mobile_sdk;

import java.util.concurrent.CancellationException;

public final class ou0 extends mv0 {
    public ou0(CancellationException cause) {
        super("cancelled", cause);
    }
}
