/*
 * Keeps one shared instance that collects unanswered requests in pending. requestPermissions
 * records each task with only the permissions it still lacks and shows the system dialog.
 * dispatchResult, fed by the activity's result callback, strikes granted names off each record and
 * settles a record once it is empty or any of its names is refused. Both methods lock the
 * instance, so a result cannot interleave with a new request.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of tasks. A task whose permissions are all granted runs at
 * once; otherwise the system dialog is shown and the activity hands the answer to dispatchResult.
 */
public final class PermissionHelper {
    public static PermissionHelper instance;
    public final List<Pending> pending = new ArrayList<>();

    /** A task waiting for the answer about its permissions. */
    public static final class Pending {
        public final List<String> permissions;
        public final PermissionAwareTask task;

        public Pending(String[] permissions, PermissionAwareTask task) {
            // Copied into a mutable list because dispatchResult removes granted names from it; the
            // caller's array is left as it was.
            this.permissions = new ArrayList<>(Arrays.asList(permissions));
            this.task = task;
        }
    }

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public final synchronized void requestPermissions(Activity activity, String[] permissions, PermissionAwareTask task) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, the task runs at once on the caller's thread and no
        // dialog is shown.
        if (missing.isEmpty()) {
            task.onGranted();
            return;
        }
        pending.add(new Pending(missing.toArray(new String[0]), task));
        // Every request uses request code 1; dispatchResult matches results to tasks by permission
        // name, not by code.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    /**
     * Takes the activity's permission result: a task with a denied permission gets onDenied, a task
     * whose permissions are all granted gets onGranted; tasks still waiting for others stay.
     */
    public final synchronized void dispatchResult(String[] permissions, int[] grantResults) {
        ArrayList<Pending> done = new ArrayList<>();
        ArrayList<Pending> denied = new ArrayList<>();
        // Several waiting tasks can share a name, and one result updates all of them. Example:
        // task A waits on CAMERA and RECORD_AUDIO; a result granting CAMERA and refusing
        // RECORD_AUDIO first strikes CAMERA off A, then removes A as denied. Empty arrays settle
        // nothing, and every request stays pending.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                Pending request = it.next();
                if (!request.permissions.contains(permissions[i])) {
                    continue;
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    it.remove();
                    denied.add(request);
                } else {
                    request.permissions.remove(permissions[i]);
                    if (request.permissions.isEmpty()) {
                        it.remove();
                        done.add(request);
                    }
                }
            }
        }
        // Tasks run only after the loop, so a task that requests again does not change pending
        // while it is being iterated; denied tasks are told before granted ones.
        for (Pending request : denied) {
            request.task.onDenied();
        }
        for (Pending request : done) {
            request.task.onGranted();
        }
    }
}
