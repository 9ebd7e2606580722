/*
 * Runs one suspending call, c on owner.a, and returns its value as a two-state machine: state 0
 * makes the call with itself as continuation and returns either COROUTINE_SUSPENDED or the value
 * produced at once, and state 1 returns the value delivered on resume. invoke builds a fresh copy
 * through create, so each launch starts at state 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

import app.coroutines.d_2

import kotlinx.coroutines.CoroutineScope

import u1.e_2


// Suspend lambda that calls the owner's manager and returns what it gives back.
class ResolveSuspendLambda(
    @JvmField val owner: d_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @JvmField
    var state = 0;

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        return ResolveSuspendLambda(owner, completion as Continuation<Any?>) as Continuation<Unit>;
    }

    override fun invoke(
        ignore: CoroutineScope,
        completion: Continuation<Any?>
    ): Any? {
        return (create(ignore, completion) as ResolveSuspendLambda).invokeSuspend(Result.success(Unit));
    }

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        val result = COROUTINE_SUSPENDED;
        when (state) {
            0 -> {
                value.getOrThrow();
                val dep: e_2 = owner.a
                // Set before the call so a resume enters branch 1 instead of calling c again.
                state = 1;
                val status = dep.c(this)
                if (status === result) {
                    return result;
                }
                return status;
            }

            1 -> {
                // getOrThrow rethrows a failed resume or returns the resumed value as this
                // lambda's result.
                return value.getOrThrow();
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            );
        }
    }
}
