/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the follow-up of a user agent lookup (the stand-in keeps nothing).
 */
package ads_mobile_sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class g42 extends SuspendLambda implements Function1<Object, Object> {
    private final im3 source;
    private final String value;
    private final int kind;

    public g42(im3 source, String value, Continuation completion, int kind) {
        super(1, completion);
        this.source = source;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion) {
        return new g42(source, value, completion, kind);
    }

    @Override
    public Object invoke(Object completion) {
        return ((g42) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
