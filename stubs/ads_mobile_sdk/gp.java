/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the suspend block (a Function1 over the continuation) that hands
 * a callback result to its receiver; kind says which receiver form (7: a cg0).
 */
package ads_mobile_sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import results.CallbackResult;

public final class gp implements Function1<Object, Object> {
    public final cg0 receiver;
    public final CallbackResult result;
    public final int kind;

    public gp(cg0 receiver, CallbackResult result, Continuation completion, int kind) {
        this.receiver = receiver;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object continuation) {
        receiver.deliver(result);
        return Unit.INSTANCE;
    }
}
