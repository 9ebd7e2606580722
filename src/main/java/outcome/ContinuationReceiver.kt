package outcome

import android.os.OutcomeReceiver
import androidx.core.os.asOutcomeReceiver
import kotlin.coroutines.Continuation

/**
 * An OutcomeReceiver that resumes the continuation with the result, or with the error as an
 * exception: androidx core's continuation receiver (not public) through its public factory.
 */
class ContinuationReceiver<R, E : Throwable>(continuation: Continuation<R>) :
    OutcomeReceiver<R, E> by continuation.asOutcomeReceiver()
