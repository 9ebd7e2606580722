/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the suspend body that hands one custom extra (key, value) to the
 * ad's view. The stand-in's placeholder ad has no script view, so the extra is only kept here.
 */
package ads_mobile_sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class qn1 extends SuspendLambda implements Function1<Object, Object> {
    public final String a;
    public final Object b;

    public qn1(String key, Object value, Continuation completion) {
        super(1, completion);
        this.a = key;
        this.b = value;
    }

    @Override
    public Continuation create(Continuation completion) {
        return new qn1(a, b, completion);
    }

    @Override
    public Object invoke(Object completion) {
        return ((qn1) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
