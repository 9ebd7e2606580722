package app.crypto

import ads_mobile_sdk.av0
import ads_mobile_sdk.e63
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.lw0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.xh3

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException

interface SuspendableAction {
    suspend fun runBody(): Any?

    suspend fun execute(): Any? {
        // The tracing handle from hh3.a is closed by use on every exit, including the rethrows
        // below.
        return hh3.a(fw0.CUI_NAME_SIGNAL, emptyList<Any>(), true).use { tc ->
            try {
                hh3.a().e().t = e63(scope, 6)
                // The body must return a k6_2 result, else the cast throws and tu0 wraps the
                // ClassCastException.
                val result = runBody() as k6_2
                if (result is av0) {
                    xh3.a(result, false)
                }
                result
            } catch (th: Throwable) {
                tc.b(th)
                // PassthroughException skips tc.a and the wrapping and leaves unchanged.
                if (th is PassthroughException) throw th
                tc.a(th)
                // Failures are rethrown wrapped by kind.
                if (th is TimeoutCancellationException) throw uw0(th)
                if (th is CancellationException) throw ou0(th)
                // An mv0 is rethrown as is; every other failure is wrapped in tu0.
                if (th is mv0) throw th
                throw tu0(th)
            }
        }
    }

    val scope: lw0
}
