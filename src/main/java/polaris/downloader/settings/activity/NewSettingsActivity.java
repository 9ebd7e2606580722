/*
 * Hosts the main settings screen. It themes itself through its parent, sets the layout and
 * toolbar, and shows an up arrow. Any menu item closes the screen. Permission results go to the
 * shared PermissionHelper before the normal handling.
 */
package polaris.downloader.settings.activity;

import permissions.PermissionHelper;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.e0_2;

import kotlin.jvm.internal.Intrinsics;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

public final class NewSettingsActivity extends ThemableNewSettingsActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        e0_2.o(this);
        super.onCreate(bundle);
        setContentView(LayoutResources.activity_new_setting);
        configureSystemBars();
        ((Toolbar) findViewById(IdResources.toolbar)).setTitle(StringResources2.settings);
        setSupportActionBar((Toolbar) findViewById(IdResources.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Every menu item closes the screen, not only home.
        finish();
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        // Results reach the PermissionHelper singleton first, so waiting requests are answered
        // whatever the request code.
        PermissionHelper.getInstance().dispatchResult(strArr, iArr);
        super.onRequestPermissionsResult(i, strArr, iArr);
    }
}
