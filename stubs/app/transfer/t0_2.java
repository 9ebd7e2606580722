/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): the wrapper that holds the app's callback (a) for its request (d).
 */
package app.transfer;

public final class t0_2 {
    public final f1_2 a;
    public final w0_2 d;

    public t0_2(f1_2 callback, w0_2 request) {
        this.a = callback;
        this.d = request;
    }
}
