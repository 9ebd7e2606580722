/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the version message (major, minor,
 * patch and the bits of the fields set); o() gives its builder, c/d read and set the bits,
 * f/h/g set major, minor and patch.
 */
package ads_mobile_sdk;

public final class qq extends ku0 {
    public int a;
    public long b;
    public long c_4;
    public long d_4;

    public static iu0 o() {
        return new iu0(new qq());
    }

    @Override
    public Object n() {
        return new iu0(this);
    }

    public static int c(qq message) { return message.a; }
    public static void d(qq message, int bits) { message.a = bits; }
    public static void f(qq message, long major) { message.b = major; }
    public static void h(qq message, long minor) { message.c_4 = minor; }
    public static void g(qq message, long patch) { message.d_4 = patch; }
}
