/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the SDK's component: the providers the app's hand-built loader graphs read. The loader
 * dispatcher (T2) is the only one whose value is used; the others are inert dependencies of the
 * graph.
 */
package ads_mobile_sdk;

import app.crypto.o1_2;

public final class sb0 {
    public final nj0 T2 = new nj0(new rf1.Factory());
    public final sb0 c = this;
    public final o1_2 v0 = new o1_2();
    public final o1_2 h = new o1_2();
    public final o1_2 a3 = new o1_2();
    public final o1_2 t = new o1_2();
    public final o1_2 G = new o1_2();
    public final o1_2 d = new o1_2();
    public final ah0 g1 = new ah0();
    public final ah0 u = new ah0();
    public final ab0 d3 = new ab0();
    public final ab0 e3 = new ab0();
    public final ab0 f3 = new ab0();
    public final javax.inject.Provider<Object> w = () -> kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
}
