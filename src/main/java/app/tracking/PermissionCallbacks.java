/*
 * Finishes a permission request. onGranted runs the callback, and onDenied does nothing, so a
 * refusal passes silently. The marker is stored but never read by this class.
 */
package app.tracking;

import app.util2.Callback;
import app.util2.Marker;

import permissions.PermissionAwareTask;

/**
 * The end of a permission request made by NetworkUtils.requestPermissions: once every permission
 * asked for is granted the callback runs; a refusal leaves it unrun.
 */
public final class PermissionCallbacks extends PermissionAwareTask {
    public final Callback callback;
    public final Marker marker;

    public PermissionCallbacks(Callback callback, Marker marker) {
        this.callback = callback;
        this.marker = marker;
    }

    @Override
    public void onGranted() {
        callback.execute();
    }

    @Override
    public void onDenied() {
    }
}
