/*
 * Runs one suspending call, i on owner.a with the captured Uri, as a two-state machine whose
 * completed result is Unit: state 0 makes the call with itself as continuation and returns
 * COROUTINE_SUSPENDED if it suspends, otherwise falls through, while state 1 only checks the
 * resumed result for failure. Any state other than 0 or 1 throws IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.jvm.internal.SuspendLambda

import android.net.Uri

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

import app.coroutines.d_2

import kotlinx.coroutines.CoroutineScope

import u1.e_2


// Suspend lambda that passes a Uri to the owner's manager.
class UriSuspendLambda(
    @JvmField val owner: d_2,
    @JvmField val uri: Uri,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var state = 0;

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        // Copies the owner and Uri into a new instance so each launch has its own state counter
        // starting at 0.
        return UriSuspendLambda(
            owner, uri,
            completion as Continuation<Any?>
        ) as Continuation<Unit>;
    }

    override fun invoke(
        ignore: CoroutineScope,
        completion: Continuation<Any?>
    ): Any? {
        return (create(ignore, completion) as UriSuspendLambda).invokeSuspend(Result.success(Unit));
    }

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        val result = COROUTINE_SUSPENDED;
        when (state) {
            0 -> {
                value.getOrThrow();
                val module3: e_2 = owner.a;
                // Set before the call so that resuming re-enters at branch 1.
                state = 1;
                if (module3.i(uri, this) === result) {
                    return result;
                }
            }

            1 -> {
                value.getOrThrow();
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            );
        }

        return Unit;
    }
}
