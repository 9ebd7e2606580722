/*
 * Runs one permission request, chosen by the TYPE extra, and then closes. TYPE 1 requests runtime
 * permissions from the shared PermissionUtils instance. TYPE 2 opens the write-settings screen for
 * this package, and TYPE 3 opens the overlay-permission screen. Results go back through
 * PermissionUtils: dispatchResult after it fills the granted, denied and deniedForever lists, or
 * dispatchSettingResult with the settings answer. Any touch closes the activity.
 */
package polaris.downloader.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.util2.HexCodec;

import java.util.ArrayList;
import java.util.List;

import polaris.downloader.BrowserApp;

public class PermissionUtils$PermissionActivity extends Activity {
    public static final int noRequestType = 0;

    /**
     * Every touch finishes the activity and is consumed, so views under it never receive it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        finish();
        return true;
    }

    /**
     * Request codes 2 and 3 hand the settings screen's answer to the caller; every request code finishes.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 2) {
            List list = PermissionUtils.allPermissions;
            // The write-settings screen was left: its answer goes to the caller.
            PermissionUtils.dispatchSettingResult(Settings.System.canWrite(this));
            finish();
            return;
        }
        // Code 3 comes from the overlay-permission branch of onCreate; the answer is read again
        // from Settings.canDrawOverlays.
        if (i == 3) {
            List list2 = PermissionUtils.allPermissions;
            PermissionUtils.dispatchSettingResult(Settings.canDrawOverlays(this));
            finish();
            return;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        getWindow().addFlags(262160);
        // An intent with no TYPE extra defaults to 1, a runtime permission request.
        int intExtra = getIntent().getIntExtra("TYPE", 1);

        if (intExtra == 1) {
            // Without a shared PermissionUtils there is nothing to request, so the activity logs and
            // closes.
            if (PermissionUtils.instance == null) {
                super.onCreate(bundle);
                Log.e("PermissionUtils", "request permissions failed");
                finish();
                return;
            }
            super.onCreate(bundle);
            PermissionUtils.instance.getClass();
            ArrayList arrayList = PermissionUtils.instance.permissions;

            if (arrayList != null) {
                int size = arrayList.size();
                // An empty permission list has nothing to ask for, so the activity closes at once.
                if (size <= 0) {
                    finish();
                    return;
                }
                // The answer arrives in onRequestPermissionsResult, which does not check request
                // code 1.
                requestPermissions((String[]) PermissionUtils.instance.permissions.toArray(new String[size]), 1);
                return;
            }
            return;
        }

        if (intExtra == 2) {
            super.onCreate(bundle);
            List list = PermissionUtils.allPermissions;
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            HexCodec hexCodec = HexCodec.instance;
            // The package URI opens the settings page for this app rather than the general list.
            intent.setData(Uri.parse("package:" + BrowserApp.instance.getPackageName()));
            if (!PermissionUtils.isIntentAvailable(intent)) {
                PermissionUtils.onIntentUnavailable();
                return;
            }
            // Request code 2 routes the return to the write-settings branch of onActivityResult.
            startActivityForResult(intent, 2);
            return;
        }

        if (intExtra == 3) {
            super.onCreate(bundle);
            List list2 = PermissionUtils.allPermissions;
            Intent intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            HexCodec hexCodec2 = HexCodec.instance;
            intent2.setData(Uri.parse("package:" + BrowserApp.instance.getPackageName()));
            if (!PermissionUtils.isIntentAvailable(intent2)) {
                PermissionUtils.onIntentUnavailable();
                return;
            }
            startActivityForResult(intent2, 3);
        }
    }

    /**
     * Ignores the result arrays and checks each requested permission again with
     * checkSelfPermission. A denied permission for which shouldShowRequestPermissionRationale
     * returns false also goes into deniedForever. dispatchResult runs once, after every permission
     * is sorted.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        PermissionUtils appContext = PermissionUtils.instance;
        if (appContext != null) {
            ArrayList arrayList = appContext.permissions;

            if (arrayList != null) {
                int size = arrayList.size();

                for (int i2 = 0; i2 < size; i2++) {
                    String str = (String) arrayList.get(i2);
                    HexCodec hexCodec = HexCodec.instance;
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    if (ContextCompat.checkSelfPermission(BrowserApp.instance, str) == 0) {
                        appContext.granted.add(str);
                    } else {
                        appContext.denied.add(str);
                        if (!shouldShowRequestPermissionRationale(str)) {
                            appContext.deniedForever.add(str);
                        }
                    }
                }
                appContext.dispatchResult();
            }
        }
        // Finishes whether or not a PermissionUtils instance existed.
        finish();
    }
}
