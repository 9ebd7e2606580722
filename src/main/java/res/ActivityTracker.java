/*
 * Records the last resumed activity in a static weak reference, so code anywhere can reach it
 * without keeping it alive.
 */
package res;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Keeps the activity that was resumed last, while it is not destroyed. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null before any activity resumes and after the tracked activity is destroyed. Readers must
     * still check get() for null, because collection can clear the reference.
     */
    public static WeakReference<Activity> current;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears this: an older activity destroyed after a newer one
        // resumed leaves the newer one in place.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
