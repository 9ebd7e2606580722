/*
 * A shared single instance that forwards permission requests to PermissionHelper unchanged.
 */
package ui.backgesture;

import android.app.Activity;

import permissions.PermissionAwareTask;
import permissions.PermissionHelper;

/**
 * Asks for runtime permissions through the app's one PermissionHelper; the task runs once all
 * are granted.
 */
public final class PermissionRequester {
    /**
     * Created eagerly when the class loads, so get never returns null.
     */
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    public static PermissionRequester get() {
        return INSTANCE;
    }

    public final void request(Activity activity, String[] permissions, PermissionAwareTask task) {
        PermissionHelper.getInstance().requestPermissions(activity, permissions, task);
    }
}
