/*
 * Runs one of four small actions chosen by kind, each reading target as a different type. Kind 0
 * opens a billing dialog for an Activity, and kind 1 reports an activity as fully drawn. Kind 2
 * logs feedback text and shows a feedback toast, and any other kind logs a download report
 * message.
 */
package settingsactions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;

import androidx.activity.ComponentActivity;

import app.res2.StringResources2;

import analytics.Analytics;

import functions.Function0;

import app.util2.HexCodec;

import java.util.Objects;

import kotlin.Unit;

import polaris.downloader.BrowserApp;

import billing.BillingManager;

public final class SettingsMiscAction implements Function0 {
    public final int kind;
    public final Object target;


    public SettingsMiscAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit done = Unit.INSTANCE;
        Object targetData = target;
        Bundle bundle;
        Context ctx;
        String analyticsMessage;


        Unit unit;
        switch (kind) {
            case 0:
                (new BillingManager((Activity) targetData, true)).showBillingDialog();
                unit = done;
                break;
            // reportFullyDrawn tells the system the activity's start-up is complete, marking the
            // end point of its launch timing.
            case 1:
                ((ComponentActivity) targetData).reportFullyDrawn();

                return null;

            case 2:
                bundle = new Bundle();
                // The Editable's text is copied into the bundle under "msg" at call time, so later
                // edits to the field are not logged.
                bundle.putString("msg", ((Editable) targetData).toString());
                Analytics.logEvent(null, "setting_rateus_feeback", bundle);

                BrowserApp app = BrowserApp.application;
                // Both checks fail fast with a NullPointerException when the application object is
                // not set, before any toast is built.
                Objects.requireNonNull(app);
                ctx = BrowserApp.application;
                Objects.requireNonNull(ctx);
                Resources resources = ctx.getResources();
                String feedbackMessage = resources.getString(StringResources2.feedback_toast);
                HexCodec.showToast(app, feedbackMessage);
                unit = done;
                break;
            default:
                analyticsMessage = (String) targetData;
                bundle = new Bundle();
                bundle.putString("msg", analyticsMessage);
                Analytics.logEvent(null, "download_report_report_click", bundle);
                unit = done;
                break;
        }

        return unit;
    }
}
