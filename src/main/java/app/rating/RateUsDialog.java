/*
 * Shows a star-rating prompt and handles its two buttons. show inflates the layout, sets this
 * object as the click listener on both buttons, keeps the views in fields and displays the
 * AlertDialog with an analytics event, so show must succeed before onClick runs. Pressing later
 * only dismisses the dialog and logs. Pressing rate with a nonzero rating sets begSkipped, sends
 * five stars to the store and fewer stars to a feedback dialog, then dismisses the prompt and logs
 * the star count. isSecondary switches only the later and per-star event names between the rateus
 * and rateus2 sets.
 */
package app.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.tasks.DialogCallback;
import app.dialogs.ActionItem;
import app.dialogs.DialogHelper;
import app.dispatch.TaskRouter;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

import settingsactions.SettingsMiscAction;

import analytics.Analytics;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import analytics.Analytics;

import kotlin.reflect.KProperty;

import polaris.downloader.BrowserApp;

import preferences.Preferences;

public final class RateUsDialog implements View.OnClickListener {
    /**
     * Created in show and dismissed by both buttons in onClick.
     */
    public AlertDialog dialog;

    public MaterialRatingBar ratingBar;

    public TextView modeText;

    public LinearLayout descLayout;

    public Button rateButton;
    public final Activity activity;
    /**
     * When true, the later and per-star analytics events use the rateus2 names instead of the
     * rateus names.
     */
    public final boolean isSecondary;
    /**
     * May be null, and onClick then skips the begSkipped write.
     */
    public final Preferences settings;

    public RateUsDialog(Activity activity, boolean isSecondary, Preferences settings) {
        this.activity = activity;
        this.isSecondary = isSecondary;
        this.settings = settings;
    }

    /**
     * i is a string resource id that is shown in the update_reason text view.
     */
    public final void show(int i) {
        Activity activity = this.activity;
        try {
            View inflate = LayoutInflater.from(activity).inflate(LayoutResources.dialog_five_start, (ViewGroup) null, false);
            View findViewById = inflate.findViewById(IdResources.ratenow);
            Button button = (Button) findViewById;
            this.rateButton = button;
            Button button2 = this.rateButton;
            button2.setOnClickListener(this);
            View findViewById2 = inflate.findViewById(IdResources.later);
            Button button3 = (Button) findViewById2;
            button3.setOnClickListener(this);
            View findViewById3 = inflate.findViewById(IdResources.update_reason);
            TextView textView = (TextView) findViewById3;
            textView.setText(i);
            View findViewById4 = inflate.findViewById(IdResources.mode);
            this.modeText = (TextView) findViewById4;
            View findViewById5 = inflate.findViewById(IdResources.desc);
            this.descLayout = (LinearLayout) findViewById5;
            View findViewById6 = inflate.findViewById(IdResources.rate);
            MaterialRatingBar materialRatingBar = (MaterialRatingBar) findViewById6;
            this.ratingBar = materialRatingBar;
            materialRatingBar.setOnRatingChangeListener(new TaskRouter(15, this));
            this.dialog = new AlertDialog.Builder(activity).create();
            AlertDialog alertDialog = this.dialog;
            alertDialog.setView(inflate);
            AlertDialog alertDialog2 = this.dialog;
            // Touches outside the dialog don't dismiss it.
            alertDialog2.setCanceledOnTouchOutside(false);
            // A finishing activity gets no dialog and no show event, although the fields above are
            // still set.
            if (!activity.isFinishing()) {
                Analytics.getInstance().getClass();
                Analytics.logEvent(null, "setting_rateus_show");
                AlertDialog alertDialog3 = this.dialog;
                alertDialog3.show();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onClick(View view) {
        Uri uri;
        int id = view.getId();
        boolean z = this.isSecondary;
        // Later only dismisses and logs, and begSkipped is left unchanged.
        if (id == IdResources.later) {
            AlertDialog alertDialog = this.dialog;
            alertDialog.dismiss();
            if (z) {
                Analytics.logEvent(null, "setting_rateus2_later_click");
            } else {
                Analytics.logEvent(null, "setting_rateus_later_click");
            }
        } else if (id == IdResources.ratenow) {
            Preferences prefs = this.settings;
            // begSkipped is set before the rating is checked, so pressing rate with zero stars
            // still sets it.
            if (prefs != null) {
                KProperty property = Preferences.delegatedProperties[84];
                Boolean bool = Boolean.TRUE;
                prefs.begSkipped.setValue(prefs, property, bool);
            }
            MaterialRatingBar materialRatingBar = this.ratingBar;
            // Zero stars leaves the dialog open and returns early, so the code below only sees a
            // progress of 1 or more.
            if (materialRatingBar.getProgress() == 0) {
                Analytics.logEvent(null, "setting_rateus_rategrey_click");
                return;
            }
            MaterialRatingBar materialRatingBar2 = this.ratingBar;
            int progress = materialRatingBar2.getProgress();
            Activity activity = this.activity;
            // Five stars go to the store, fewer stars open the feedback dialog.
            if (1 > progress || progress >= 5) {
                // Reached only for a progress of 5 or more, because 1 > progress can't hold after
                // the zero check. The first attempt is a market: link limited to the store app's
                // package.
                try {
                    Context context = BrowserApp.mainApp;
                    uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // If no activity takes that intent, the web store page is opened instead. Any
                    // failure here is ignored, and the flow still goes on to dismiss the dialog.
                    try {
                        Context context2 = BrowserApp.mainApp;
                        uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context2.getPackageName());
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Exception unused2) {
                    }
                }
            } else {
                // Progress 1 to 4, for example 3, reaches this branch. It inflates the feedback
                // layout from the application context and passes the EditText's Editable object
                // itself, not a copied string, to the submit action.
                View inflate = LayoutInflater.from(BrowserApp.mainApp).inflate(LayoutResources.dialog_feedback, (ViewGroup) null, false);
                View findViewById = inflate.findViewById(IdResources.text_input);
                Editable text = ((EditText) findViewById).getText();
                int i = StringResources2.feedback;
                int i2 = StringResources2.submit;
                SettingsMiscAction submitAction = new SettingsMiscAction(2, text);
                DialogHelper.showConfirmDialog(activity, i, inflate, new ActionItem(i2, submitAction), new ActionItem(StringResources2.action_cancel, new DialogCallback(0)), new DialogCallback(0));
            }
            // Dismissed after either branch, once the store or the feedback dialog has been
            // requested.
            AlertDialog alertDialog2 = this.dialog;
            alertDialog2.dismiss();
            MaterialRatingBar materialRatingBar3 = this.ratingBar;
            // Progress is read again for analytics, and each value from 1 to 5 logs one event. For
            // example, 4 with isSecondary false logs setting_rateus_rate_click_4, and any other
            // value logs nothing.
            int progress2 = materialRatingBar3.getProgress();
            if (progress2 != 1) {
                if (progress2 != 2) {
                    if (progress2 != 3) {
                        if (progress2 != 4) {
                            if (progress2 == 5) {
                                if (z) {
                                    Analytics.logEvent(null, "setting_rateus2_rate_click_5");
                                } else {
                                    Analytics.logEvent(null, "setting_rateus_rate_click_5");
                                }
                            }
                        } else if (z) {
                            Analytics.logEvent(null, "setting_rateus2_rate_click_4");
                        } else {
                            Analytics.logEvent(null, "setting_rateus_rate_click_4");
                        }
                    } else if (z) {
                        Analytics.logEvent(null, "setting_rateus2_rate_click_3");
                    } else {
                        Analytics.logEvent(null, "setting_rateus_rate_click_3");
                    }
                } else if (z) {
                    Analytics.logEvent(null, "setting_rateus2_rate_click_2");
                } else {
                    Analytics.logEvent(null, "setting_rateus_rate_click_2");
                }
            } else if (z) {
                Analytics.logEvent(null, "setting_rateus2_rate_click_1");
            } else {
                Analytics.logEvent(null, "setting_rateus_rate_click_1");
            }
        }
    }
}
