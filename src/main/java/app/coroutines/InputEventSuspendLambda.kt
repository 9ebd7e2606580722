/*
 * Runs one suspending call as a two-state machine: from state 0 it reads owner.a and calls its e
 * with the Uri and input event, passing itself as the continuation, and state 1 handles the resume
 * after that call suspended. invoke builds a fresh instance through create and starts it at state
 * 0; the call's own result is dropped and Unit is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.jvm.internal.SuspendLambda

import android.net.Uri
import android.view.InputEvent

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

import app.coroutines.d_2

import kotlinx.coroutines.CoroutineScope

import u1.e_2


// Suspend lambda that passes a Uri and an input event to the owner's manager.
class InputEventSuspendLambda(
    @JvmField val owner: d_2,
    @JvmField val uri: Uri,
    @JvmField val inputEvent: InputEvent?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var state = 0;

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        return InputEventSuspendLambda(owner, uri, inputEvent, completion as Continuation<Any?>) as Continuation<Unit>;
    }

    override fun invoke(
        ignore: CoroutineScope,
        completion: Continuation<Any?>
    ): Any? {
        return (create(ignore, completion) as InputEventSuspendLambda).invokeSuspend(Result.success(Unit));
    }

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        val result = COROUTINE_SUSPENDED;
        when (state) {
            0 -> {
                value.getOrThrow();
                val manager: e_2 = owner.a
                // Set before the call so a later resume enters branch 1 instead of repeating the
                // call.
                state = 1;
                if (manager.e(uri, inputEvent, this) === result) {
                    return result;
                }
            }

            1 -> {
                // Rethrows an exception the suspended call resumed with; otherwise execution falls
                // through to return Unit.
                value.getOrThrow();
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            );
        }

        return Unit;
    }
}
