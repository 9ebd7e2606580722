/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the units a duration is given in, each with its length in seconds.
 */
package duration;

public enum TimeUnitHolder {
    MILLISECONDS(0.001),
    SECONDS(1),
    MINUTES(60),
    HOURS(3600),
    DAYS(86400);

    public final double seconds;

    TimeUnitHolder(double seconds) {
        this.seconds = seconds;
    }
}
