/*
 * Finds the live browser activity through its static weak reference and opens a URL in a new tab
 * there. If no usable activity exists on the background path, it starts MainActivity with a view
 * intent instead. The background path uses getCurrentActivity, which also demands a started
 * lifecycle; the other path only rejects finishing or destroyed activities.
 */
package app.browser.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.Reference;

import kotlin.jvm.internal.Intrinsics;

import app.dialogs.OpenMode;

import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.BrowserActivity;

public final class BrowserLauncher {


    /**
     * Returns the activity only if the weak reference is set and still holds it, it is neither
     * finishing nor destroyed, and its lifecycle is at least STARTED; otherwise returns null.
     */
    public static BrowserActivity getCurrentActivity() {
        Reference<BrowserActivity> weakRef = BrowserActivity.instanceRef;
        BrowserActivity target = null;
        if (weakRef != null) {
            target = (BrowserActivity) weakRef.get();
            if (target != null && (target.isFinishing() || target.isDestroyed())) {
                target = null;
            }
        }
        if (target != null) {

            if (target.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return target;
            }
            return null;
        }
        return null;
    }


    public static void openUrl(Context context, String url, boolean background) {
        BrowserActivity activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        BrowserActivity currentActivity = null;
        if (background) {
            activity = getCurrentActivity();
        } else {
            // Unlike getCurrentActivity, this accepts a live activity in any lifecycle state, such
            // as one that is only created or stopped.
            Reference<BrowserActivity> weakRef = BrowserActivity.instanceRef;
            activity = null;
            if (weakRef != null) {
                currentActivity = (BrowserActivity) weakRef.get();
                if (currentActivity != null && (currentActivity.isFinishing() || currentActivity.isDestroyed())) {
                    currentActivity = null;
                }
                if (currentActivity != null) {
                    activity = currentActivity;
                }
            }
        }
        if (activity != null) {
            activity.newTab(background ? OpenMode.FOREGROUND : OpenMode.BACKGROUND, url);
        } else if (background) {
            Intent i = new Intent(context, MainActivity.class);
            i.setAction("android.intent.action.VIEW");
            i.setData(Uri.parse(url));
            // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing MainActivity
            // forward instead of stacking another.
            i.setFlags(131072);
            // A non-Activity context can start an activity only with FLAG_ACTIVITY_NEW_TASK, whose
            // value is 268435456.
            if (!(context instanceof Activity)) {
                i.addFlags(268435456);
            }
            context.startActivity(i);
        }
    }
}
