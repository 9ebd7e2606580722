package app.coroutines

import ad.j_2

import android.net.Uri

import functions.p_2

import app.coroutines.d_2

import td.b0_2

import u1.e_2

import uc.l_2

// Suspend lambda that passes a Uri to the owner's manager.
class UriSuspendLambda(
    @JvmField val owner: d_2,
    @JvmField val uri: Uri,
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
        return UriSuspendLambda(
            owner, uri,
            completion as yc.d_2<Any?>
        ) as yc.d_2<l_2>;
    }

    override fun invoke(
        ignore: b0_2,
        completion: yc.d_2<Any?>
    ): Any? {
        // Each invoke builds a fresh instance, so state always starts at 0 for this uri.
        return (create(ignore, completion) as UriSuspendLambda).invokeSuspend(l_2.a);
    }

    public override fun invokeSuspend(
        value: Any?
    ): Any? {
        val result = zc.a_2.COROUTINE_SUSPENDED;
        when (state) {
            0 -> {
                j3.a_2.F(value);
                val module3: e_2 = owner.a;
                state = 1;
                // On suspension, resumption re-enters with state 1; the manager's result is
                // discarded and Unit is returned.
                if (module3.i(uri, this) === result) {
                    return result;
                }
            }

            1 -> {
                j3.a_2.F(value);
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            );
        }

        return l_2.a;
    }
}
