/*
 * Reacts to a permission result, with the type of fragment set by kind. Kind 0 holds a
 * NewSettingsFragment: it opens StorageSettingActivity when permission is granted and does nothing
 * when it is denied. Any other kind holds a Function1 that receives TRUE on grant and FALSE on
 * denial.
 */
package settingsactions;

import android.content.Intent;

import functions.Function1;

import permissions.PermissionAwareTask;

import polaris.downloader.settings.activity.StorageSettingActivity;
import polaris.downloader.settings.fragment.NewSettingsFragment;

public final class StorageChoiceCallback extends PermissionAwareTask {
    public final int kind;
    public final Object fragment;


    public StorageChoiceCallback(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private void reset() {
    }

    @Override
    public final void onDenied() {
        switch (kind) {
            case 0:
                break;
            default:
                ((Function1) fragment).invoke(Boolean.FALSE);
                break;
        }
    }

    @Override
    public final void onGranted() {
        NewSettingsFragment storageNewSettingsFragment;
        switch (kind) {
            case 0:
                storageNewSettingsFragment = (NewSettingsFragment) fragment;
                // getActivity() is called twice and must be non-null both times, so this relies on
                // the fragment still being attached when permission is granted.
                Intent intent = new Intent(storageNewSettingsFragment.getActivity(), StorageSettingActivity.class);
                storageNewSettingsFragment.getActivity().startActivity(intent);
                return;
            default:

                ((Function1) fragment).invoke(Boolean.TRUE);
                return;
        }
    }
}
