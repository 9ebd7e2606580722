/*
 * Click handler and view holder for an update prompt built by CheckUpdateTask, which inflates the
 * layout and fills the button, text and dialog fields before showing it. The later button
 * dismisses the dialog and stores the current time, which CheckUpdateTask compares against the
 * update interval. The update-now button opens the configured source or the Play Store, then
 * closes the dialog unless the type is 3. It also logs a click event keyed by lastUpdateType.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.e0_2;

import app.util2.RemoteConfig;

import analytics.Analytics;

import di.AppComponent;

import polaris.downloader.BrowserApp;

import kotlin.reflect.KProperty;

import preferences.Preferences;

import app.res2.IdResources;

public final class UpdateDialog implements View.OnClickListener {
    public Button laterButton;
	// Update type of the last prompt shown, reported with the click events.
	public static int lastUpdateType;
    public AlertDialog alertDialog;
    public Button updateNowButton;
    public final Activity activity;
    public TextView descriptionView;
    public TextView titleView;

    /**
     * Only the activity is set here; the view and dialog fields stay null until the creator
     * assigns them.
     */
    public UpdateDialog(Activity activity) {
        this.activity = activity;
        AppComponent appComponent = BrowserApp.appComponent;
        e0_2.k();
    }

    public final void onClick(View view) {
        // Clicks are told apart by view id, so the buttons must carry the layout ids laterupdate
        // and updatenow.
        if (view.getId() == IdResources.laterupdate) {
            alertDialog.dismiss();
            Preferences preferences = BrowserApp.application.preferences;
            long currentTimeMillis = System.currentTimeMillis();
            KProperty[] properties = Preferences.delegatedProperties;
            // Stores the time that the type 2 throttle in CheckUpdateTask measures from. Property
            // index 57 must match the one read there.
            preferences.lastUpdatePromptTime.setValue(preferences, properties[57], currentTimeMillis);
        } else if (view.getId() == IdResources.updatenow) {
            String string = RemoteConfig.getString("force_update_source");
            // A configured source is opened as given, without pinning it to the Play Store app.
            if (!TextUtils.isEmpty(string)) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(string)));
            } else {
                // Otherwise it tries the Play Store app, then the Play web page. If both fail, the
                // dialog still closes below for non-forced types.
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("market://details?id=");
                    stringBuilder.append(BrowserApp.application.getPackageName());
                    Uri data = Uri.parse(stringBuilder.toString());
                    Intent intent = new Intent("android.intent.action.VIEW", data);
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        StringBuilder stringBuilder4 = new StringBuilder();
                        stringBuilder4.append("https://play.google.com/store/apps/details?id=");
                        stringBuilder4.append(BrowserApp.application.getPackageName());
                        Uri data2 = Uri.parse(stringBuilder4.toString());
                        activity.startActivity(new Intent("android.intent.action.VIEW", data2));
                    } catch (Exception e1) {
                    }
                }
            }
            // The dialog closes after the update attempt, except the forced one (type 3): it
            // stays up so the app can't be used before updating.
            if (lastUpdateType != 3)
                alertDialog.dismiss();
            // Only types 2 and 3 log a click; type 1 or any other value logs nothing.
            int i = lastUpdateType;
            if (i == 3) {
                Analytics.logEvent(null, "update_type3_click");
            } else if (i == 2) {
                Analytics.logEvent(null, "update_type2_click");
            }
        }
    }
}
