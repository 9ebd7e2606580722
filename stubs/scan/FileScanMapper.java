/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: its clock (current time provider).
 */
package scan;

public interface FileScanMapper {
    long getCurrentTimeMillis();
}
