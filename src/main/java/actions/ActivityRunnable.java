/*
 * Shows a short toast with the download tip text when run, using the stored activity as the
 * toast's context.
 */
package actions;

import android.app.Activity;
import android.widget.Toast;

import app.res2.StringResources2;
import app.web.ToastUtils;

/**
 * UI work for an activity, by kind. Kind 28: a download has just been handed to the engine; the
 * user is told that it runs in the download list.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtils.makeText(StringResources2.download_tips, activity, Toast.LENGTH_SHORT).show();
    }
}
