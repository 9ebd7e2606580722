/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the constant folding the SDK's code computes its
 * constants with (misc.SharedHelper.writeVarint).
 */
package common;

public final class IntMixer {
    private IntMixer() {
    }

    public static int mix(int a, int b, int c, int d) {
        return a + b - c + d;
    }
}
