/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the data collection switch, whose task completes once collection is allowed.
 */
package settings;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CollectionArbiter {
    public final Object dataCollectionTask = new TaskCompletionSource();
}
