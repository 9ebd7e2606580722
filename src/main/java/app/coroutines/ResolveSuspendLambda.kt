package app.coroutines

import ad.j_2

import functions.p_2

import app.coroutines.d_2

import td.b0_2

import u1.e_2

import uc.l_2

// Suspend lambda that calls the owner's manager and returns what it gives back.
class ResolveSuspendLambda(
    @JvmField val owner: d_2,
    completion: yc.d_2<Any?>?
) : j_2(2, completion), p_2<b0_2, yc.d_2<Any?>, Any?> {
    /**
     * 0 before the manager call, 1 after it; any other value means resume happened without invoke.
     */
    @JvmField
    var state = 0;

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: yc.d_2<*>
    ): yc.d_2<l_2> {
        return ResolveSuspendLambda(owner, completion as yc.d_2<Any?>) as yc.d_2<l_2>;
    }

    override fun invoke(
        ignore: b0_2,
        completion: yc.d_2<Any?>
    ): Any? {
        // Each invoke builds a fresh instance, so state always starts at 0.
        return (create(ignore, completion) as ResolveSuspendLambda).invokeSuspend(l_2.a);
    }

    public override fun invokeSuspend(value: Any?): Any? {
        val result = zc.a_2.COROUTINE_SUSPENDED;
        when (state) {
            0 -> {
                j3.a_2.F(value);
                val dep: e_2 = owner.a
                state = 1;
                // If the call suspends, resumption re-enters with state 1 and returns the resumed
                // value as the result.
                val status = dep.c(this)
                if (status === result) {
                    return result;
                }
                return status;
            }

            1 -> {
                j3.a_2.F(value);
                return value;
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            );
        }
    }
}
