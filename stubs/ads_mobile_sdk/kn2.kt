/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the suspend block that reports one ad event (b) to its
 * listener (a) with a mode (d), run on the listener's dispatcher (app.flow.LambdaCollector kind 2).
 */
package ads_mobile_sdk

import app.crypto.o9_2
import app.crypto.y3_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class kn2(val a: y3_2, val b: o9_2, c: Continuation<*>?, val d: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        a.a(b, d)
    }
}
