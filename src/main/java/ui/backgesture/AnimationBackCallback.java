/*
 * Adapts the platform's predictive back animation callback to a BackCallback. The start, progress
 * and cancel events are forwarded only while the owning registrar still holds a registered
 * callback, so events that arrive after unregister are dropped. onBackInvoked is always forwarded.
 */
package ui.backgesture;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

public final class AnimationBackCallback implements OnBackAnimationCallback {
    public final AnimationBackCallbackRegistrar owner;
    public final BackCallback callback;

    public AnimationBackCallback(AnimationBackCallbackRegistrar owner, BackCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onBackCancelled() {
        // owner.callback is cleared by unregister, and a null value means this callback is no
        // longer registered.
        if (owner.callback == null) {
            return;
        }
        callback.cancel();
    }

    @Override
    public final void onBackInvoked() {
        callback.invoke();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (owner.callback == null) {
            return;
        }
        // Each platform BackEvent is wrapped in a BackEventCompat before it reaches the callback.
        callback.progress(new BackEventCompat(backEvent));
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (owner.callback == null) {
            return;
        }
        callback.start(new BackEventCompat(backEvent));
    }
}
