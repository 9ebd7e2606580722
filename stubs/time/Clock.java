/*
 * Stand-in for an internal of the Google Mobile Ads SDK (not served), under the name the app'"'"'s code
 * calls: the wall clock.
 */
package time;

public interface Clock {
    long currentTimeMillis();
}
