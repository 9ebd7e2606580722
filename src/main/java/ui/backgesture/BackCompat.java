/*
 * Static helpers around platform back-navigation calls. They cast an object to a back callback,
 * read the client callback Messenger from an Intent, and register a callback at overlay or default
 * priority.
 */
package ui.backgesture;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCompat {
    /**
     * Throws ClassCastException if the object is not an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback toBackInvokedCallback(Object callback) {
        return ((OnBackInvokedCallback) callback);
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        // Uses the typed getParcelableExtra overload. It returns null when the extra is absent.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    /**
     * Overlay priority runs this callback before any callback registered at default priority.
     */
    public static void registerPriorityCallback(
            OnBackInvokedDispatcher onBackInvokedDispatcher,
            WrappedBackCallback wrappedLegacyHandler
    ) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                wrappedLegacyHandler
        );
    }

    public static void registerDefaultCallback(
            OnBackInvokedDispatcher onBackInvokedDispatcher,
            OnBackInvokedCallback onBackInvokedCallback
    ) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                onBackInvokedCallback
        );
    }
}
