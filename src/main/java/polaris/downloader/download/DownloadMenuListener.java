/*
 * Handles the three entries of a download row's popup menu, matched by item id. Delete asks for
 * confirmation in an AlertDialog whose buttons carry a DeleteAction for this one task. Redownload
 * clears the row's status text, sets status -1 and asks DownloadManager2 to resume the task.
 * Revisit opens the download's URL through BrowserLauncher and then finishes the adapter's
 * activity. Any other item id does nothing.
 */
package polaris.downloader.download;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import briderix.DeleteAction;
import gi.DialogActionListener;
import analytics.Analytics;
import app.dialogs.DialogButtonListener;
import app.dialogs.DialogHelper;
import app.res2.IdResources;
import app.res2.StringResources2;
import app.res2.StyleResources;
import app.browser.listeners.BrowserLauncher;

public final class DownloadMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final DownloadingAdapter adapter;
    public final DownloadInfo download;
    public final View itemView;

    public DownloadMenuListener(DownloadingAdapter adapter, DownloadInfo download, View itemView) {
        super();
        this.adapter = adapter;
        this.download = download;
        this.itemView = itemView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        DownloadingAdapter adapter = this.adapter;
        DownloadInfo download = this.download;
        if (item.getItemId() == IdResources.delete_file) {
            String[] messages = new String[1];
            Context context = adapter.activity;
            long[] ids = {download.taskId};
            // The title's placeholder is filled with 1, since only one task is deleted.
            String title = String.format(context.getResources().getString(StringResources2.delete_item_title), Integer.valueOf(1));
            messages[0] = context.getResources().getString(StringResources2.s_download_clean_deletefile);
            String positiveText = context.getResources().getString(StringResources2.action_yes);
            String negativeText = context.getResources().getString(StringResources2.action_no);
            // The same DeleteAction, holding just this task id, goes to both button listeners;
            // only the positive one also receives the message array.
            DeleteAction deleteAction = new DeleteAction(2, ids);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleResources.AppCompatDialogStyle);
            builder.setTitle(title);
            // Each button is added only when its text resolved to a non-null string.
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogButtonListener(0, messages, deleteAction));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogActionListener(deleteAction));
            }
            try {
                DialogHelper.showDialog(context, builder.create());
            } catch (Exception e) {
                Log.e("DialogHelp", "bad token");
            }
            Analytics.logEvent(null, "downloading_delete");
        } else if (item.getItemId() == IdResources.redownload) {
            // Resetting the row is best effort: a missing status view or any other exception is
            // ignored, and resumeTask still runs.
            try {
                ((TextView) itemView.findViewById(IdResources.status)).setText("");
                download.status = -1;
                // DownloadInfo does not override equals, so indexOf finds this exact instance.
                adapter.notifyItemChanged(adapter.items.indexOf(download));
            } catch (Exception e) {
                Objects.toString(e.getCause());
            }
            DownloadManager2.getInstance().resumeTask(download.taskId);
        } else if (item.getItemId() == IdResources.revisit) {
            Analytics.logEvent(null, "downloading_resivitwebsite");
            try {
                FragmentActivity activity = adapter.activity;
                String url = download.url;
                // The activity is finished only after openUrl returns. An exception from either
                // call is printed, and if openUrl throws, the activity is not finished.
                BrowserLauncher.openUrl(activity, url, true);
                Activity currentActivity = adapter.activity;
                if (currentActivity != null) {
                    currentActivity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns false, so the menu click is not reported as handled.
        return false;
    }
}
