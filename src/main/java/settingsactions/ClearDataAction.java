/*
 * Runs one of four settings steps chosen by index when used as an RxJava Action. Indexes 2 and 3
 * do the clearing work: index 2 clears browsing data through NetworkUtils and index 3 clears every
 * WebView cookie. Indexes 0 and 1 show the matching confirmation toast. SettingsSchedulerAction
 * pairs them, running 2 or 3 on the fragment's database scheduler and then 1 or 0 on the main
 * scheduler once that completes.
 */
package settingsactions;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import app.res2.StringResources2;

import app.web.ToastUtils;

import io.reactivex.functions.Action;

import app.util2.NetworkUtils;

import polaris.downloader.settings.fragment.NewSettingsFragment;

public final class ClearDataAction implements Action {
    public final int index;
    public final NewSettingsFragment fragment;

    public ClearDataAction(int index, NewSettingsFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        NewSettingsFragment settingsFragment = fragment;
        Context ctx;
        // Any index above 2 falls to the default branch, so 3 and every larger index clear
        // cookies.
        switch (index) {
            case 0:
                ctx = settingsFragment.getActivity();
                ToastUtils.makeText(ctx, ctx.getResources().getText(StringResources2.message_cookies_cleared), 0).show();
                return;

            case 1:
                ctx = settingsFragment.getActivity();
                ToastUtils.makeText(ctx, ctx.getResources().getText(StringResources2.message_clear_history), 0).show();
                return;

            case 2:
                Activity activity = settingsFragment.getActivity();
                // A detached fragment has no activity; throwing here fails the Completable, so the
                // completion toast is never shown.
                if(activity == null) {
                    throw new RuntimeException("Activity was null in clearHistory");
                }

                NetworkUtils.clearBrowsingData(activity, settingsFragment.historyRepository, settingsFragment.databaseScheduler);

                return;

            default:
                activity = settingsFragment.getActivity();
                if(activity == null) {
                    throw new RuntimeException("Activity was null in clearCookies");
                } else {
                    // With a null callback nothing is told when removal ends, and the removal
                    // itself may finish after run returns.
                    CookieManager.getInstance().removeAllCookies(null);
                    return;
                }
        }
    }
}
