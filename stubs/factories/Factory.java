/*
 * Stand-in for an internal of the Google Mobile Ads SDK (not served), under the name the app'"'"'s code
 * calls: gives a new default instance of a stored state.
 */
package factories;

public interface Factory {
    Object createDefaultInstance();
}
