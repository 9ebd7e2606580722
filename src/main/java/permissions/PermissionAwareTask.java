/*
 * Subclassed per request; PermissionHelper calls at most one of the two methods for each request
 * it is handed.
 */
package permissions;

/**
 * Work that needs runtime permissions: PermissionHelper runs onGranted once every permission asked
 * for is granted, onDenied otherwise.
 */
public abstract class PermissionAwareTask {
    public abstract void onGranted();

    public abstract void onDenied();
}
