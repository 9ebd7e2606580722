/*
 * Compares the version code from remote config with the installed one in the background, then acts
 * on the UI thread. In mode 1 it shows a spinner during the check, then opens an update source or
 * toasts the last_version string. In any other mode it ignores the result and shows the prompt
 * chosen by updateType: a notification (1), a dialog throttled by a day interval (2), or a dialog
 * without a later button (3). The type is stored in UpdateDialog.lastUpdateType for its click
 * handler.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.android.material.textfield.f_2;

import app.util2.HexCodec;

import app.util2.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.app.NotificationCompat;

import analytics.Analytics;

import kotlin.reflect.KProperty;

import polaris.downloader.BrowserApp;

import preferences.Preferences;

import kotlin.text.StringsKt;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.MipmapResources;
import app.res2.StringResources2;

public final class CheckUpdateTask extends AsyncTask<String, Void, Boolean> {
    public final Context context;
    /**
     * Mode 1 shows the spinner and acts on the version check; any other value skips both and goes
     * straight to the updateType prompt.
     */
    public final int mode;
    public final ProgressDialog progressDialog;
    public final String title;
    public final String message;
    /**
     * Chooses the prompt when mode is not 1. Other values than 1, 2 and 3 show nothing, but they
     * are still stored in lastUpdateType.
     */
    public final int updateType;
    
    public CheckUpdateTask(Context context, int mode, int updateType,String title,String message) {
        this.context = context;
        this.mode = mode;
        this.updateType = updateType;
        this.title=title;
        this.message=message;
        // The spinner is built for every mode but shown only in mode 1 by onPreExecute. Being
        // cancelable lets the user close it without stopping the task, since no cancel listener is
        // attached.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(StringResources2.check_title);
        progressDialog.setMessage(context.getString(StringResources2.check_version));
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    
    /**
     * The string arguments must be non-null but are otherwise unused. The result is true only when
     * the remote versioncode parses to an integer greater than the installed code. For example,
     * "120" against 118 gives true. An empty, null or non-numeric value throws
     * NumberFormatException, which is caught and gives false.
     */
    public final Boolean doInBackground(String[] strArr) {
        Intrinsics.checkNotNullParameter(strArr, "strings");
        String versionCode = RemoteConfig.getString("versioncode");
        boolean z = false;
        try {
            Log.e("CheckUpdateAsynctask", "get the version code:  " + versionCode + "   " + HexCodec.getVersionCode(BrowserApp.instance));
            z = Integer.valueOf(versionCode) > HexCodec.getVersionCode(BrowserApp.instance) ;
        } catch (Exception exception) {
            // Missing or malformed remote version: report no update.
        }
        return z;
    }
 
    /**
     * Dismisses the spinner first in every mode, then branches on mode.
     */
    public final void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String stringBuilder;
        if (mode == 1) {
            Intrinsics.checkNotNull(bool);
            if (bool) {
                stringBuilder = "force_update_source";
                String string = RemoteConfig.getString(stringBuilder);
                if (TextUtils.isEmpty(string)) {
                    try {
                        BrowserApp application = BrowserApp.application;
                        Intrinsics.checkNotNull(application);
                        Uri parse = Uri.parse("market://details?id=" + application.getPackageName());
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        intent.setPackage("com.android.vending");
                        context.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        try {
                            BrowserApp application2 = BrowserApp.application;
                            Intrinsics.checkNotNull(application2);
                            Uri parse2 = Uri.parse("https://play.google.com/store/apps/details?id=" + application2.getPackageName());
                            context.startActivity(new Intent("android.intent.action.VIEW", parse2));
                            return;
                        } catch (Exception e1) {
                            return;
                        }
                    }
                }

                // A configured source is opened directly. It is pinned to the Play Store app only
                // when it starts with the Play details URL; the false flag makes that match
                // case-sensitive.
                try {
                    Uri data2 = Uri.parse(string);
                    Intent action2 = new Intent("android.intent.action.VIEW", data2);
                    if (StringsKt.startsWith(string, "https://play.google.com/store/apps/details", false)) {
                        action2.setPackage("com.android.vending");
                    }
                    context.startActivity(action2);
                    return;
                } catch (ActivityNotFoundException e) {
                    // Retries the same URL with no package restriction. A failure here is
                    // ignored.
                    try {
                        Uri data3 = Uri.parse(string);
                        context.startActivity(new Intent("android.intent.action.VIEW", data3));
                        return;
                    } catch (Exception e1) {
                        return;
                    }
                }
            }
            // Reached only when no newer version was found, because every update path above
            // returns.
            BrowserApp application3 = BrowserApp.instance;
            Intrinsics.checkNotNull(application3);
            Context context = BrowserApp.instance;
            Intrinsics.checkNotNull(context);
            HexCodec.showToast(application3, context.getResources().getString(StringResources2.last_version));
            return;
        }
        // Outside mode 1 the check result is not consulted. updateType is stored before any prompt
        // so UpdateDialog can tag its click events.
        int i = updateType;
        UpdateDialog.lastUpdateType = i;
        if (i == 1) {
            NotificationManager notificationManager = (NotificationManager) BrowserApp.application.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BrowserApp.application, (String) null);
            builder.setSmallIcon(MipmapResources.nova_icon_launch_statusbar);
            // Notification channels exist from API 26. The channel from f_2.a() is registered, and
            // the builder, created with a null channel, is bound to update_notify.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(f_2.a());
                builder.setChannelId("update_notify");
            }
            Notification notification = builder.build();
            // Tapping the notification dismisses it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            stringBuilder = "force_update_source";
            // The RemoteViews layout is assigned to the already built notification, so the builder
            // never sees it.
            notification.contentView = new RemoteViews(BrowserApp.application.getPackageName(), LayoutResources.update_notification);
            String string2 = RemoteConfig.getString(stringBuilder);
            // Unlike the mode 1 path, a configured source here is pinned to the Play Store when
            // the Play details URL appears anywhere in it, not only at the start.
            if (TextUtils.isEmpty(string2)) {
                Uri data4 = Uri.parse("market://details?id=" + BrowserApp.application.getPackageName());
                Intent action4 = new Intent("android.intent.action.VIEW", data4);
                action4.setPackage("com.android.vending");
                // The fixed request code 2 means a later notification replaces this intent.
                PendingIntent activity = PendingIntent.getActivity(BrowserApp.application, 2, action4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification.contentView.setOnClickPendingIntent(IdResources.update, activity);
            } else {
                Uri data5 = Uri.parse(string2);
                Intent action5 = new Intent("android.intent.action.VIEW", data5);
                if (string2.contains("https://play.google.com/store/apps/details")) {
                    action5.setPackage("com.android.vending");
                }
                PendingIntent activity2 = PendingIntent.getActivity(BrowserApp.application, 2, action5, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification.contentView.setOnClickPendingIntent(IdResources.update, activity2);
            }
            // The fixed id 300 makes each new update notification replace the previous one.
            notificationManager.notify(300, notification);
            analytics.Analytics.logEvent(null, "update_type1_show");
        } else {
            if (i == 2) {
                // For types 2 and 3, context must be an Activity, or this cast throws
                // ClassCastException.
                UpdateDialog updateDialog = new UpdateDialog((Activity) context);
                long currentTimeMillis = System.currentTimeMillis();
                // For example, an updateInterval of 3 needs 3 × 86,400,000 = 259,200,000 ms to
                // have passed since lastUpdatePromptTime. The L suffix makes the product a long,
                // so large day counts cannot overflow an int.
                Preferences preferences = BrowserApp.application.preferences;
                KProperty[] properties = Preferences.delegatedProperties;
                // Show again only after the configured number of days since "later" was chosen.
                if (currentTimeMillis - ((Number) preferences.lastUpdatePromptTime.getValue(preferences, properties[57])).longValue() >= ((Number) preferences.updateInterval.getValue(preferences, properties[58])).intValue() * 86400000L) {
                    Activity activity = (Activity) context;
                    View inflate = LayoutInflater.from(activity).inflate(LayoutResources.dialog_update, null, false);
                    updateDialog.laterButton = (Button) inflate.findViewById(IdResources.laterupdate);
                    updateDialog.updateNowButton = (Button) inflate.findViewById(IdResources.updatenow);
                    // UpdateDialog listens to both buttons and dismisses its alertDialog in
                    // onClick, so alertDialog is assigned below before the dialog can be shown.
                    updateDialog.laterButton.setOnClickListener(updateDialog);
                    updateDialog.updateNowButton.setOnClickListener(updateDialog);
                    updateDialog.descriptionView = (TextView) inflate.findViewById(IdResources.description);
                    updateDialog.titleView = (TextView) inflate.findViewById(IdResources.title);
                    // An empty title or message keeps the layout's own text. Type 3 below checks
                    // only for null, so an empty string there blanks the view.
                    if (!TextUtils.isEmpty(title)) {
                    	updateDialog.titleView.setText(title);
                    }
                    if (!TextUtils.isEmpty(message)) {
                    	updateDialog.descriptionView.setText(message);
                    }
                    updateDialog.alertDialog = new AlertDialog.Builder(activity).create();
                    updateDialog.alertDialog.setView(inflate);
                    updateDialog.alertDialog.setCanceledOnTouchOutside(true);
                    if (activity != null && !activity.isFinishing()) {
                        updateDialog.alertDialog.show();
                    }
                }
                // Logged even when the interval check or a finishing activity kept the dialog from
                // showing.
                Analytics.logEvent(null, "update_type2_show");
            } else if (i == 3) {
                UpdateDialog forcedDialog = new UpdateDialog((Activity) context);
                Activity activity2 = (Activity) context;
                View inflate2 = LayoutInflater.from(activity2).inflate(LayoutResources.dialog_update, null, false);
                forcedDialog.laterButton = (Button) inflate2.findViewById(IdResources.laterupdate);
                // The later button is hidden but still gets the listener. Outside touches do not
                // close this dialog, and keys go to ExitOnBackKeyListener.
                forcedDialog.laterButton.setVisibility(View.GONE);
                forcedDialog.updateNowButton = (Button) inflate2.findViewById(IdResources.updatenow);
                forcedDialog.laterButton.setOnClickListener(forcedDialog);
                forcedDialog.updateNowButton.setOnClickListener(forcedDialog);
                forcedDialog.descriptionView = (TextView) inflate2.findViewById(IdResources.description);
                forcedDialog.titleView = (TextView) inflate2.findViewById(IdResources.title);
                if (title != null) {
                	forcedDialog.titleView.setText(title);
                }
                if (message != null) {
                	forcedDialog.descriptionView.setText(message);
                }
                forcedDialog.alertDialog = new AlertDialog.Builder(activity2).create();
                forcedDialog.alertDialog.setView(inflate2);
                forcedDialog.alertDialog.setCanceledOnTouchOutside(false);
                forcedDialog.alertDialog.setOnKeyListener(new ExitOnBackKeyListener(forcedDialog));
                if (activity2 != null && !activity2.isFinishing()) {
                    forcedDialog.alertDialog.show();
                }
                Analytics.logEvent(null, "update_type3_show");
            }
        }
    }



	/**
	 * Runs on the UI thread before doInBackground. The spinner appears only in mode 1, and
	 * onPostExecute dismisses it in every mode.
	 */
	public void onPreExecute() {
		super.onPreExecute();
		if (mode == 1 && progressDialog != null) {
			progressDialog.show();
		}
	}


}
