/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a load error: code, message and response info.
 */
package y6;

public final class p_2 {
    public final o_2 a;
    public final String b;
    public final Object c;

    public p_2(o_2 code, String message, Object responseInfo) {
        this.a = code;
        this.b = message;
        this.c = responseInfo;
    }

    public o_2 H() {
        return a;
    }
}
