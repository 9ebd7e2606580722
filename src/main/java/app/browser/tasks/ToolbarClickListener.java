/*
 * Handles clicks on the toolbar actions of the bookmarks/history screen. Kind 0 opens a
 * confirmation dialog to clear whichever list is showing, and its Yes item carries a ClearDataTask
 * that does the clearing. Any other kind offers the premium purchase to users who do not have it.
 */
package app.browser.tasks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import actions.PurchaseAction;
import billing.BillingManager;
import billing.PurchaseGuideDialog;
import app.dialogs.ActionItem;
import app.dialogs.DialogHelper;
import kotlin.jvm.internal.Intrinsics;
import polaris.downloader.BrowserApp;
import polaris.downloader.R;
import preferences.Preferences;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * 0 selects the clear-data dialog; every other value selects the purchase path.
     */
    public final int kind;
    public final BookmarksHistoryFragment owner;

    public ToolbarClickListener(BookmarksHistoryFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int kind2 = this.kind;
        if (kind2 == 0) {
            BookmarksHistoryFragment fragment = this.owner;
            // Page 0 of the pager counts as bookmarks. Any other page, or a missing root view or
            // pager, means history.
            boolean showingBookmarks = false;
            View rootView = fragment.rootView;
            if (rootView != null) {
                ViewPager pager = (ViewPager) rootView.findViewById(R.id.bookmarkViewPager);
                if (pager != null && pager.getCurrentItem() == 0) {
                    showingBookmarks = true;
                }
            }
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            // Title, message and clear target all derive from the same flag, so the dialog always
            // describes the list that Yes will clear. No, and dismissing the dialog, take
            // DialogCallback kind 0.
            DialogHelper.showFormattedDialog(activity,
                    showingBookmarks ? R.string.title_clear_bookmarks : R.string.title_clear_history,
                    showingBookmarks ? R.string.dialog_bookmarks : R.string.dialog_history, null,
                    new ActionItem(R.string.yes, new ClearDataTask(showingBookmarks, fragment)),
                    new ActionItem(R.string.no, new DialogCallback(0)), new DialogCallback(0));
            return;
        }
        androidx.fragment.app.Fragment fragment = this.owner;
        // Nothing is shown if the app instance, its settings or the activity are unavailable, or
        // if the user is already premium.
        BrowserApp browserApp = BrowserApp.instance;
        if (browserApp != null) {
            Preferences settings = browserApp.settings;
            if (settings != null) {
                String guideTitle = settings.getGuideTitle();
                String guideMessage = settings.getGuideMessage();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && !settings.isPremium()) {
                    // A non-empty guide title shows the purchase guide with that title and
                    // message; an empty one goes straight to the billing dialog.
                    if (guideTitle.length() > 0) {
                        new PurchaseGuideDialog(activity, new PurchaseAction(activity, 0)).show(guideTitle, guideMessage);
                    } else {
                        new BillingManager(activity, true).showBillingDialog();
                    }
                }
            }
        }
    }
}
