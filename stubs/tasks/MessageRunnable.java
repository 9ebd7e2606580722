/*
 * Stand-in for the two lambdas androidx.core.app.ActivityRecreator (androidx core 1.9.0) posts
 * around a relaunch, which R8 merged into one class with a kind: 16 hands the recreating token to
 * the lifecycle callback, 17 unregisters that callback from the application.
 */
package tasks;

import android.app.Application;

import compat.LifecycleCallback;

public final class MessageRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MessageRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ((LifecycleCallback) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallback) second);
        }
    }
}
