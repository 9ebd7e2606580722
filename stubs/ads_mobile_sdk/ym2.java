/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a collector that hands each value on to the downstream
 * collector for the native loader (b) (app.flow.DelegatingFlow kind 3).
 */
package ads_mobile_sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ym2 implements FlowCollector<Object> {
    public final FlowCollector<Object> a;
    public final on2 b;

    public ym2(FlowCollector<Object> collector, on2 loader) {
        this.a = collector;
        this.b = loader;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> completion) {
        return a.emit(value, completion);
    }
}
