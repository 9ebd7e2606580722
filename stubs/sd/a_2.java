/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a duration in its raw form, milliseconds (a); c compares two raw values.
 */
package sd;

public final class a_2 implements Comparable<a_2> {
    public final long a;

    public a_2(long rawValue) {
        this.a = rawValue;
    }

    public static int c(long first, long second) {
        return Long.compare(first, second);
    }

    @Override
    public int compareTo(a_2 other) {
        return c(a, other.a);
    }
}
