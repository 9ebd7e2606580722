/*
 * Tracks one permission request at a time through the static instance. Each way a request can end
 * (dispatchResult, dispatchSettingResult or onIntentUnavailable) clears instance before calling
 * the callback, so a new request that the callback stores there is not wiped afterwards.
 * allPermissions is read once, when the class is first loaded, and never changes afterwards.
 */
package polaris.downloader.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import permissions.PermissionAwareTask;
import polaris.downloader.BrowserApp;

/**
 * A runtime-permission request in progress, which PermissionUtils$PermissionActivity carries out:
 * the permissions still to ask for, the answers sorted into granted, denied and denied for good,
 * and the callback told at the end.
 */
public final class PermissionUtils {
    /** The request in progress, if any. */
    public static PermissionUtils instance;
    /** The permissions the manifest requests; only these can be asked for. */
    public static final List<String> allPermissions = manifestPermissions();

    public ArrayList<String> permissions;
    public final ArrayList<String> granted = new ArrayList<>();
    public final ArrayList<String> denied = new ArrayList<>();
    public final ArrayList<String> deniedForever = new ArrayList<>();
    public PermissionAwareTask callback;

    private static List<String> manifestPermissions() {
        try {
            // If BrowserApp.instance is not yet set, the NullPointerException is caught below, and
            // allPermissions stays empty for as long as the process runs.
            BrowserApp app = BrowserApp.instance;
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (Exception e) {
            Log.e("PermissionUtils", "reading the manifest permissions failed", e);
        }
        return Collections.emptyList();
    }

    /** Ends the request: the callback hears whether every permission asked for was granted. */
    public final void dispatchResult() {
        // Cleared only while it still points at this request, so an older request that finishes
        // late does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        if (callback != null) {
            // An empty denied list, which includes the case where nothing was asked for, leads to
            // onGranted.
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }

    public static boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what starting the intent as an activity requires.
        return !BrowserApp.instance.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** The write-settings or overlay screen was left: the request ends granted or denied. */
    public static void dispatchSettingResult(boolean granted) {
        // Works on a local copy and clears instance first; when no request is in progress nothing
        // happens.
        PermissionUtils request = instance;
        if (request != null) {
            instance = null;
            if (request.callback != null) {
                if (granted) {
                    request.callback.onGranted();
                } else {
                    request.callback.onDenied();
                }
            }
        }
    }

    /** No screen handles the settings intent: the request ends as denied. */
    public static void onIntentUnavailable() {
        Log.e("PermissionUtils", "no activity handles the permission settings intent");
        PermissionUtils request = instance;
        if (request != null) {
            instance = null;
            if (request.callback != null) {
                request.callback.onDenied();
            }
        }
    }
}
