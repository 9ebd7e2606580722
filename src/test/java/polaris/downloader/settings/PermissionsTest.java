/*
 * Checks how PermissionUtils hands each permission answer to the caller it holds. Each test
 * installs a PermissionUtils as the static instance, then builds the permission activity with a
 * TYPE extra that picks the flow: 1 for the runtime request and 3 for the overlay screen. The
 * activity reads that shared request and reports to its PermissionAwareTask, which records every
 * call in answers. The storage test uses NetworkUtils instead and expects no request at all.
 */
package polaris.downloader.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import app.util2.Marker;
import app.util2.NetworkUtils;
import permissions.PermissionAwareTask;
import polaris.downloader.utils.PermissionUtils;
import polaris.downloader.utils.PermissionUtils$PermissionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission activity: runtime permissions and the overlay screen, each answer handed to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * Callbacks in the order received, so each test can assert both which answer came and that
     * only one came.
     */
    private final List<String> answers = new ArrayList<>();

    private final PermissionAwareTask caller = new PermissionAwareTask() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied() {
            answers.add("denied");
        }
    };

    @Test
    public void storageAsksNothingOnThisPlatformAndTheWorkRunsAtOnce() {
        // The storage permissions are declared only up to API 32, so API 35 requests none.
        NetworkUtils.requestPermissions(() -> answers.add("work"), new Marker() { });

        assertEquals(List.of("work"), answers);
        // No permission activity was started, which shows that nothing was asked.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A request in progress for the notification permission, carried out by the permission activity. */
    private PermissionUtils$PermissionActivity ask(boolean grant) {
        PermissionUtils request = new PermissionUtils();
        // A mutable list, since the request's list type is ArrayList.
        request.permissions = new ArrayList<>(List.of("android.permission.POST_NOTIFICATIONS"));
        request.callback = caller;
        // The activity takes its request from this static field, so the field must be set before
        // the activity is built.
        PermissionUtils.instance = request;
        PermissionUtils$PermissionActivity activity = Robolectric.buildActivity(PermissionUtils$PermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PermissionUtils$PermissionActivity.class).putExtra("TYPE", 1)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of("android.permission.POST_NOTIFICATIONS"), List.of(asked.requestedPermissions));
        if (grant) {
            // The shadow app is granted the permission too, so the app's own permission state
            // agrees with the result code passed below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED. The result is
        // delivered by hand because Robolectric shows no dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{grant ? 0 : -1});
        return activity;
    }

    @Test
    public void runtimePermissionAnswerGoesToTheCaller() {
        Activity activity = ask(true);

        assertEquals(List.of("granted"), answers);
        // After a grant the activity also finishes, handing control back to the caller.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedRuntimePermissionIsReportedDenied() {
        ask(false);

        assertEquals(List.of("denied"), answers);
    }

    @Test
    public void overlayScreenAnswerGoesToTheCaller() {
        // The system's settings screen for the overlay permission.
        ComponentName screen = new ComponentName("com.android.settings", "com.android.settings.OverlaySettings");
        IntentFilter filter = new IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        // Registers a settings activity that answers the overlay action with a package URI, so the
        // app's intent resolves inside the shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
        PermissionUtils request = new PermissionUtils();
        request.callback = caller;
        PermissionUtils.instance = request;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PermissionUtils$PermissionActivity.class).putExtra("TYPE", 3);
        PermissionUtils$PermissionActivity activity = Robolectric.buildActivity(PermissionUtils$PermissionActivity.class, start).setup().get();
        // The overlay screen is started for a result, and that result is what the activity waits
        // on.
        Intent shown = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shown.getAction());

        // Overlay permission is granted before the result comes back, so the activity's check sees
        // it granted.
        ShadowSettings.setCanDrawOverlays(true);
        // Delivers RESULT_OK to the activity's onActivityResult for the intent it started.
        shadowOf(activity).receiveResult(shown, Activity.RESULT_OK, null);

        assertEquals(List.of("granted"), answers);
        assertTrue(activity.isFinishing());
    }
}
