/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the provider of the crash-reporting settings a crash is handled with.
 */
package gh;

public interface c_2 {
}
