/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a map step over a flow of load results: the function
 * (c) applied to the value of each successful result (app.flow.DelegatingFlow kind 2).
 */
package app.crypto;

import kotlin.jvm.functions.Function1;

public final class vb_2 {
    public final Function1<Object, Object> c;

    public vb_2(Function1<Object, Object> transform) {
        this.c = transform;
    }
}
