/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a wrapped timeout.
 */
package ads_mobile_sdk;

import kotlinx.coroutines.TimeoutCancellationException;

public final class uw0 extends mv0 {
    public uw0(TimeoutCancellationException cause) {
        super("timeout", cause);
    }
}
