package u1

import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The attribution measurement manager under the name the app's suspend lambdas call: each call runs
 * the served androidx MeasurementManager's suspend call with the caller's continuation, and returns
 * its result, or COROUTINE_SUSPENDED while the platform answers.
 */
class e_2(@JvmField val a: MeasurementManager) {
    /** Registers an attribution source: the uri, with the click or view event that made it. */
    fun e(uri: Uri, inputEvent: InputEvent?, completion: Continuation<Unit>): Any? =
        suspend { a.registerSource(uri, inputEvent) }.startCoroutineUninterceptedOrReturn(completion)

    /** Registers an attribution trigger at the uri. */
    fun i(uri: Uri, completion: Continuation<Unit>): Any? =
        suspend { a.registerTrigger(uri) }.startCoroutineUninterceptedOrReturn(completion)

    /** The measurement API's state (MEASUREMENT_API_STATE_ENABLED or _DISABLED). */
    fun c(completion: Continuation<Int>): Any? =
        suspend { a.getMeasurementApiStatus() }.startCoroutineUninterceptedOrReturn(completion)
}
