/*
 * Bottom-sheet dialog that lists the streams found for a browser tab and starts one download for
 * each row the user selects. show sets everything up. It copies the tab's video info, creates a
 * DownloadDatabase for the tab, stores the io and main-thread schedulers the adapter uses for size
 * lookups, and attaches a StreamListAdapter2. Row holders and their check listeners fill
 * selectedHolders, which the download button walks. Starting a rename sets selectedPosition, which
 * the adapter reads when redrawing rows. The download button starts enabled only when there is
 * exactly one stream, because the adapter then preselects that row.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.web.BrowserTab;
import analytics.Analytics;
import analytics.Analytics;
import app.download.DownloadDatabase;
import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.download.PendingDownload;
import polaris.downloader.download.Request;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.IdResources;
import kotlin.jvm.internal.Intrinsics;

public final class OnloadStreamDialog extends com.google.android.material.bottomsheet.BottomSheetDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * The adapter fetches a missing stream size on subscribeScheduler and receives the result on
     * observeScheduler.
     */
    public io.reactivex.Scheduler subscribeScheduler;
    public io.reactivex.Scheduler observeScheduler;
    public VideoInfo videoInfo;
    public BrowserActivity activity;
    public ListView listView;
    public TextView downloadButton;
    /**
     * Holders of the rows picked for download. Check listeners add and remove entries, and with a
     * single stream the adapter puts that one row in directly. onClick reads this list.
     */
    public ArrayList selectedHolders;
    /**
     * Row whose rename was started last; the adapter takes every other row out of rename mode when
     * it redraws. Starts at 0.
     */
    public int selectedPosition;
    /**
     * Carries the activity and tab that each download is started with. When it is null, onClick
     * starts no downloads but still logs and dismisses.
     */
    public DownloadDatabase downloadController;

    public OnloadStreamDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Shows the streams the page scan found in the tab (its videoInfo), to be picked, renamed and
     * downloaded with the tab's page as referrer. A single stream is picked up front.
     */
    public static OnloadStreamDialog show(BrowserActivity activity, BrowserTab tab) {
        OnloadStreamDialog dialog = new OnloadStreamDialog(activity, app.res2.StyleResources.BottomSheetEdit);
        dialog.activity = activity;
        dialog.videoInfo = tab.videoInfo;
        dialog.downloadController = new DownloadDatabase(activity, tab);
        dialog.selectedHolders = new ArrayList();
        dialog.subscribeScheduler = io.reactivex.schedulers.Schedulers.io();
        dialog.observeScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        dialog.setContentView(app.res2.LayoutResources.dialog_onload_download);
        dialog.listView = dialog.findViewById(IdResources.list_view);
        dialog.downloadButton = dialog.findViewById(IdResources.download_button);
        dialog.downloadButton.setOnClickListener(dialog);
        dialog.findViewById(IdResources.cancel_button).setOnClickListener(dialog);
        dialog.setOnDismissListener(dialog);
        dialog.listView.setAdapter(new StreamListAdapter2(dialog));
        // With one stream the button is enabled now, since the adapter selects that row and hides
        // its checkbox. With several streams it stays disabled until a box is ticked.
        dialog.setDownloadEnabled(dialog.videoInfo.getStreams().size() == 1);
        dialog.show();
        return dialog;
    }

    /**
     * Disabling clears clickability and switches to the disabled background, so taps are ignored
     * until StreamCheckListener turns the button back on.
     */
    public final void setDownloadEnabled(boolean enabled) {
        if (enabled) {
            downloadButton.setClickable(true);
            downloadButton.setTextColor(BrowserApp.instance.getResources().getColor(ColorIds.white));
            downloadButton.setBackgroundResource(DrawableIds.bg_download);
            return;
        }
        downloadButton.setClickable(false);
        downloadButton.setTextColor(BrowserApp.instance.getResources().getColor(ColorIds.white));
        downloadButton.setBackgroundResource(DrawableIds.bg_download_disable);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == IdResources.cancel_button) {
            dismiss();
        } else if (view.getId() == IdResources.download_button) {
            if (!(downloadController == null)) {
                // Each selected row becomes its own download. The URL comes from the stream, the
                // second Request argument is the tab's current URL (null when there is no tab),
                // and the file name is the row's title field as it stands. A row still in rename
                // mode therefore gives its name without the extension.
                Iterator it = selectedHolders.iterator();
                while (it.hasNext()) {
                    StreamItemHolder streamItemHolder = (StreamItemHolder) it.next();
                    DownloadDatabase downloadDatabase = downloadController;
                    StreamInfo streamInfo = streamItemHolder.stream;
                    String fileName = streamItemHolder.videoTitleEdit.getText().toString();
                    downloadDatabase.getClass();
                    Intrinsics.checkNotNullParameter(streamInfo, "stream");
                    Intrinsics.checkNotNullParameter(fileName, "fileName");
                    // Failures are caught per stream, so a bad URL or request stops only that
                    // row's download and the loop continues.
                    try {
                        Uri uri = Uri.parse(streamInfo.getUrl());
                        BrowserTab browserTab = (BrowserTab) downloadDatabase.tab;
                        try {
                            Request webDownloadRequest=new Request(uri, browserTab != null ? browserTab.getUrl() : null);
                            webDownloadRequest.setStreamInfo(streamInfo);
                            // prepareDownload runs on the request before PendingDownload.start is
                            // called for the same request and stream.
                            BrowserActivity.prepareDownload((BrowserActivity) downloadDatabase.activity, webDownloadRequest, streamInfo, browserTab);
                            new PendingDownload((BrowserActivity) downloadDatabase.activity, webDownloadRequest, streamInfo.getUrl(), streamInfo.getMimeType(),(String) null, streamInfo.getLength(), fileName).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Analytics are logged whether or not any download started. The first event depends on
            // how many streams the page offered, and the general click event follows.
            if (videoInfo.getStreams().size() > 1) {
                Analytics.logEvent(null, "download_dialog_video_passive_multiple_download_click");
            } else {
                Analytics.logEvent(null, "download_dialog_video_passive_single_download_click");
            }
            Analytics.getInstance().getClass();
            Analytics.logEvent(null, "download_dialog_video_download_click");
            dismiss();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DownloadDatabase downloadDatabase = downloadController;
        if (downloadDatabase != null) {
            downloadDatabase.getClass();
        }
    }
}
