/*
 * Opens a finished download's intent on the main thread. It looks up the weakly held context and
 * gives up if that context is gone or is a finishing activity. Otherwise it starts the intent,
 * marked with whether it came from a notification. When there is no intent, or no app takes it, it
 * shows a short toast of msgId instead.
 */
package app.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import polaris.downloader.download.DownloadInfo;

/**
 * The main-thread half of DownloadOpenTask: opens the worked-out intent in the activity that asked,
 * or shows the message when there is no intent (or nothing can open it).
 */
public final class DownloadController implements Runnable {
    public final WeakReference activityRef;
    public final Intent intent;
    public final int msgId;
    public final boolean fromNotification;
    public final DownloadInfo task;

    public DownloadController(WeakReference activityRef, Intent intent, int msgId, boolean fromNotification, DownloadInfo task) {
        this.activityRef = activityRef;
        this.intent = intent;
        this.msgId = msgId;
        this.fromNotification = fromNotification;
        this.task = task;
    }

    @Override
    public final void run() {
        // The weak reference lets the context be collected while the work ran; a cleared or
        // non-Context referent ends the run silently.
        Object ref = this.activityRef == null ? null : this.activityRef.get();
        if (!(ref instanceof Context)) {
            return;
        }
        Context context = (Context) ref;
        // A finishing activity gets neither the intent nor the toast.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (this.intent != null) {
            // fromNotify tells the opened screen whether the request came from a notification.
            this.intent.putExtra("fromNotify", this.fromNotification);
            if (!(context instanceof Activity)) {
                // A context that is not an activity has no task to start into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK.
                this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(this.intent);
                return;
            } catch (ActivityNotFoundException e) {
                // Nothing opens this type: the message below says so.
            }
        }
        // Reached with no intent, or when no activity accepted it.
        ToastUtils.makeText(this.msgId, context, Toast.LENGTH_SHORT).show();
    }
}
