/*
 * Tracks at most one platform back callback at a time. register builds that callback with
 * createCallback and adds it to the dispatcher found from a view, and unregister removes it.
 * Subclasses override createCallback to change which events reach the BackCallback.
 */
package ui.backgesture;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackRegistrar {

    /**
     * Non-null exactly while a callback is registered. AnimationBackCallback reads this to tell
     * whether it is still active.
     */
    public OnBackInvokedCallback callback;

    /**
     * The base version wraps the callback as a kind 0 WrappedBackCallback, which forwards only
     * invoke and no gesture progress.
     */
    public OnBackInvokedCallback createCallback(BackCallback backCallback) {
        Objects.requireNonNull(backCallback);
        return new WrappedBackCallback(0, backCallback);
    }

    public void register(BackCallback backCallback, View backEventDetectableView, boolean isPrioritized) {
        // A second register while one is active is ignored, even when it passes a different
        // callback, so unregister must come first.
        if (callback == null) {
            OnBackInvokedDispatcher onBackInvokedDispatcher =
                    backEventDetectableView.findOnBackInvokedDispatcher();
            // With no dispatcher, nothing is registered and callback stays null, so a later
            // register can try again.
            if (onBackInvokedDispatcher != null) {
                OnBackInvokedCallback newCallback = createCallback(backCallback);
                // PRIORITY_OVERLAY puts this callback ahead of callbacks registered at the default
                // priority.
                int priority =
                        isPrioritized
                                ? OnBackInvokedDispatcher.PRIORITY_OVERLAY
                                : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
                onBackInvokedDispatcher.registerOnBackInvokedCallback(priority, newCallback);
                callback = newCallback;
            }
        }
    }

    /**
     * If the view has no dispatcher, this returns early and callback stays set, so register keeps
     * ignoring new calls.
     */
    public void unregister(View backEventDetectableView) {
        OnBackInvokedDispatcher onBackInvokedDispatcher =
                backEventDetectableView.findOnBackInvokedDispatcher();
        if (onBackInvokedDispatcher == null) {
            return;
        }
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback);
        // Clearing the field after removal lets register run again and stops AnimationBackCallback
        // from forwarding.
        callback = null;
    }

}
