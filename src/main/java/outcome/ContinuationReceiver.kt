/*
 * Lets a platform API that reports through an OutcomeReceiver resume a suspended coroutine. The
 * androidx receiver is built once from the continuation, and both callbacks only forward to it.
 */
package outcome

import android.os.OutcomeReceiver
import androidx.core.os.asOutcomeReceiver
import kotlin.coroutines.Continuation

/**
 * An OutcomeReceiver that resumes the continuation with the result, or with the error as an
 * exception: androidx core's continuation receiver (not public) through its public factory.
 */
class ContinuationReceiver<R, E : Throwable>(continuation: Continuation<R>) : OutcomeReceiver<R, E> {
    private val receiver: OutcomeReceiver<R, E> = continuation.asOutcomeReceiver()

    override fun onResult(result: R) = receiver.onResult(result)

    // onError is a default method of OutcomeReceiver, so it is passed on here by hand.
    override fun onError(error: E) = receiver.onError(error)
}
