/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): the wrapper that passes HttpEngine callbacks on to the app's Cronet-style
 * callback (a) for its request (b).
 */
package ze;

import app.transfer.f1_2;
import app.transfer.w0_2;

public final class p_2 {
    public final f1_2 a;
    public final w0_2 b;

    public p_2(f1_2 callback, w0_2 request) {
        this.a = callback;
        this.b = request;
    }
}
