/*
 * Runs the settings action picked by actionId. The fragment comes from the function reference's
 * receiver, and the clicked row's PreferenceHolder is the argument. Row 4 goes through the
 * permission helper, with a StorageChoiceCallback for the fragment. Every other id builds an
 * AlertDialog, lets SettingsDialogSetup fill it and shows it.
 */
package tasks;

import android.app.Activity;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;

import permissions.PermissionHelper;

import polaris.downloader.settings.fragment.NewSettingsFragment;

import settingsactions.PreferenceHolder;
import settingsactions.SettingsDialogSetup;
import settingsactions.StorageChoiceCallback;

/**
 * The settings rows whose dialog updates the row's summary; actionId picks the row. 3: search
 * engine choice, 4: download location, 5: maximum number of downloads.
 */
public final class SummaryUpdaterReference extends FunctionReference implements Function1 {
    /**
     * 4 asks for permissions; any other value opens a dialog, with 3 mapped to setup kind 0 and
     * everything else to 1.
     */
    public final int actionId;

    public SummaryUpdaterReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int actionId) {
        super(arity, receiver, owner, name, signature, flags);
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object holder) {
        // The receiver must be a NewSettingsFragment and the argument a PreferenceHolder, or these
        // casts throw.
        NewSettingsFragment fragment = (NewSettingsFragment) receiver;
        PreferenceHolder summaryUpdater = (PreferenceHolder) holder;
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity to build anything in, so the call does nothing and
        // still returns Unit.
        if (activity == null) {
            return Unit.INSTANCE;
        }
        switch (actionId) {
            case 4:
                // The storage screen needs the storage permission, which is only asked for below
                // API 29 (from 29 on the row is disabled).
                String[] permissions = Build.VERSION.SDK_INT >= 29 ? new String[0] : new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                // From API 29 the helper is handed an empty array; the callback is passed either
                // way.
                PermissionHelper.getInstance().requestPermissions(activity, permissions, new StorageChoiceCallback(0, fragment));
                return Unit.INSTANCE;
            default:
                // 3 fills the search engine list, 5 the download count list.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Example: actionId 5 passes 1, as any id other than 3 would. The builder is
                // filled before show, so the dialog opens with its content.
                new SettingsDialogSetup(fragment, summaryUpdater, actionId == 3 ? 0 : 1).invoke(builder, activity);
                builder.show();
                return Unit.INSTANCE;
        }
    }
}
