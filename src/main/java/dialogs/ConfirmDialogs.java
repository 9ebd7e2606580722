/*
 * Builds AlertDialogs from texts or string resource ids. Every public entry ends in the String
 * form of showConfirm. That method first moves calls made off the main thread onto it, then adds
 * only the title and buttons that have text. The int overloads just turn non-zero ids into
 * strings. The invite prompt supplies its own texts and a DeleteConfirmListener as the callback.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.browser.listeners.BrowserLauncher;
import app.dialogs.DeleteConfirmListener;
import app.res2.StringResources2;

import popup.ConfirmCallback;

/**
 * The app's small confirm dialogs: a message with up to two buttons whose presses go to a
 * ConfirmCallback (0 positive, 1 negative), and the invite-a-friend prompt.
 */
public final class ConfirmDialogs {
    /**
     * Static methods only; there are no instances.
     */
    private ConfirmDialogs() {
    }

    /** Invite prompt; source names the screen it came from and ends up in the logged event. */
    public static void show(Context context, String source) {
        showConfirm(context, context.getString(StringResources2.invite_friend),
                context.getString(StringResources2.invite_friend_content),
                context.getString(StringResources2.action_ok), context.getString(StringResources2.action_cancel),
                new DeleteConfirmListener(DeleteConfirmListener.KIND_INVITE, context, source));
    }

    /** Resource ids; 0 leaves the title, the message or a button out. */
    public static void showMessage(Context context, int title, int message, int positive, int negative, ConfirmCallback callback) {
        // An id of 0 becomes null, which the String form then treats as absent. A null message is
        // still passed to setMessage.
        showConfirm(context, title != 0 ? context.getString(title) : null, message != 0 ? context.getString(message) : null,
                positive != 0 ? context.getString(positive) : null, negative != 0 ? context.getString(negative) : null,
                callback);
    }

    /** The resource-id form under the names other screens call; the same as showMessage. */
    public static void showConfirm(Context context, int title, int message, int positive, int negative, ConfirmCallback callback) {
        showMessage(context, title, message, positive, negative, callback);
    }

    /**
     * Another name for showMessage, with identical behaviour.
     */
    public static void show(Context context, int title, int message, int positive, int negative, ConfirmCallback callback) {
        showMessage(context, title, message, positive, negative, callback);
    }

    /** Texts; a null or empty title or button is left out. */
    public static void showConfirm(Context context, String title, String message, String positive, String negative,
                                   ConfirmCallback callback) {
        // A call from a worker (the download engine's no-space notice, with the application) is
        // shown on the main thread over the visible browser screen, or not at all without one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The current browser activity gives the dialog a window, since the context passed in
            // may be the application.
            Activity activity = BrowserLauncher.getCurrentActivity();
            if (activity != null) {
                // The re-posted call runs on the main thread with the activity as context, so it
                // takes the normal path below.
                activity.runOnUiThread(() -> showConfirm(activity, title, message, positive, negative, callback));
            }
            // With no current activity nothing is shown and the callback is never invoked.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty is true for both null and "", so either leaves the title out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            // A press passes 0 to the callback; with a null callback the press only closes the
            // dialog.
            builder.setPositiveButton(positive, (dialog, which) -> {
                if (callback != null) {
                    callback.run(0);
                }
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            // The negative button reports 1.
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (callback != null) {
                    callback.run(1);
                }
            });
        }
        builder.show();
    }
}
