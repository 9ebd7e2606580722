/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a result receiver that owns a coroutine scope (b_4) its work is
 * launched on, and keeps the last result delivered to it.
 */
package ads_mobile_sdk;

import kotlinx.coroutines.CoroutineScope;

import results.CallbackResult;

public final class cg0 {
    public final CoroutineScope b_4;
    public volatile CallbackResult lastResult;

    public cg0(CoroutineScope scope) {
        this.b_4 = scope;
    }

    public void deliver(CallbackResult result) {
        lastResult = result;
    }
}
