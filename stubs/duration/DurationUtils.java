/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: converts an amount in the given unit to whole seconds.
 */
package duration;

public final class DurationUtils {
    private DurationUtils() {
    }

    public static long convert(long amount, TimeUnitHolder unit) {
        return (long) (amount * unit.seconds);
    }
}
