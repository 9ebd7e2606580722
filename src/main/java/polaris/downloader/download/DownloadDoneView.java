/*
 * Shows a banner when a download completes, with the file name and with an icon and action label
 * chosen from the file's category, and opens the file when that button is tapped. On first use,
 * show(true) inflates the banner from a ViewStub, then fills it and arms a 3-second delayed
 * message on handler; show(false) makes it invisible. The activity and handler fields must be set
 * before show(true), since both are dereferenced there. fileName, downloadId and task should be
 * set first so the banner and the tap have something to show and open.
 */
package polaris.downloader.download;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flow.MessageDispatchHandler;
import app.res2.DimenIds;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.StringResources2;
import opener.FileOpener;
import presentation.ConnectionCallback;
import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.view.InterceptTouchRelativeLayout;

public final class DownloadDoneView implements View.OnClickListener {
    public InterceptTouchRelativeLayout layout;
    public BrowserActivity activity;
    public TextView playButton;
    public ImageView typeIcon;
    public TextView nameView;
    public MessageDispatchHandler handler;
    public View doneView;
    public String fileName;
    public String fileType;
    public long downloadId;
    public NotificationIcon task;

    @Override
    public void onClick(View view) {
        // Only the play button is handled: the banner is hidden first, then the download is looked
        // up by downloadId, falling back to the stored task when the manager returns null.
        if (view.getId() == IdResources.download_done_play_btn) {
            show( false);
            DownloadManager2 instance = DownloadManager2.getInstance();
            long id = this.downloadId;
            NotificationIcon request = instance.buildRequest(id);
            if (request == null) {
                request = this.task;
            }
            // When neither lookup finds anything, nothing is opened, but message 101 is still sent
            // to the activity's main handler.
            if (request != null) {
                DownloadInfo info = request.toRecord();
                FileOpener.open(this.activity.getApplicationContext(), false, info.copy(), true);
            }
            Handler handler = this.activity.mainHandler;
            handler.sendMessage(handler.obtainMessage(101, Boolean.FALSE));
        }
    }

    public void show(boolean on) {
        // Views are looked up only while doneView is null; later calls reuse doneView and the
        // children found with it.
        if (this.doneView == null) {
            View rootView = this.activity.rootView;
            if (rootView == null) {
                // A new RelativeLayout has no children, so without a root view the lookups below
                // find nothing, doneView stays null and the next call tries again.
                rootView = new RelativeLayout(this.activity);
            }
            ViewStub viewStub = (ViewStub) rootView.findViewById(IdResources.vs_download_done_root_view);
            // A null stub is expected once the banner has been inflated, because the stub leaves
            // the tree after its first inflate.
            if (viewStub != null) {
                viewStub.inflate();
            }
            this.doneView = rootView.findViewById(IdResources.download_done_root_view);
            View view = this.doneView;
            if (view != null) {
                this.layout = (InterceptTouchRelativeLayout) view.findViewById(IdResources.download_done_layout);
                InterceptTouchRelativeLayout interceptTouchRelativeLayout = this.layout;
                if (interceptTouchRelativeLayout != null) {
                    interceptTouchRelativeLayout.setIsInterceptTouch(true);
                }
                this.nameView = (TextView) this.doneView.findViewById(IdResources.download_name);
                this.typeIcon = (ImageView) this.doneView.findViewById(IdResources.download_type_icon);
                this.playButton = (TextView) this.doneView.findViewById(IdResources.download_done_play_btn);
                TextView textView = this.playButton;
                if (textView != null) {
                    textView.setOnClickListener(this);
                }
            }
        }
        // If the banner or its layout could not be found, the call does nothing, whether showing
        // or hiding.
        if (this.layout != null && this.doneView != null) {
            if (on) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.layout.getLayoutParams();
                // The bottom margin is set to the toolbar height in pixels.
                layoutParams.setMargins(0, 0, 0, BrowserApp.context.getResources().getDimensionPixelSize(DimenIds.homepage_toolbar_height));
                this.layout.setLayoutParams(layoutParams);
                // The category is recomputed from the name on each show; with an empty name, the
                // previously stored fileType is kept.
                if (!TextUtils.isEmpty(this.fileName)) {
                    this.fileType = ConnectionCallback.categoryOf(this.fileName);
                }
                this.nameView.setText(this.fileName);
                String type = this.fileType;
                if (type != null) {
                    int typeIndex;
                    // The category maps to an index and then to an icon and label: apk gives
                    // install, doc and pic give check, audio and video give play, and any other or
                    // null type gets the generic icon with check.
                    switch (type) {
                        case "apk":
                            typeIndex = 0;
                            break;
                        case "doc":
                            typeIndex = 1;
                            break;
                        case "pic":
                            typeIndex = 2;
                            break;
                        case "audio":
                            typeIndex = 3;
                            break;
                        case "video":
                            typeIndex = 4;
                            break;
                        default:
                            typeIndex = -1;
                            break;
                    }
                    switch (typeIndex) {
                        case 0:
                            this.typeIcon.setImageResource(DrawableIds.ic_apk_white_24dp);
                            this.playButton.setText(StringResources2.dl_complete_view_btn_install);
                            break;
                        case 1:
                            this.typeIcon.setImageResource(DrawableIds.ic_document_white_24dp);
                            this.playButton.setText(StringResources2.dl_complete_view_btn_check);
                            break;
                        case 2:
                            this.typeIcon.setImageResource(DrawableIds.ic_photo_white_24dp);
                            this.playButton.setText(StringResources2.dl_complete_view_btn_check);
                            break;
                        case 3:
                            this.typeIcon.setImageResource(DrawableIds.ic_music_note_white_24dp);
                            this.playButton.setText(StringResources2.action_play);
                            break;
                        case 4:
                            this.typeIcon.setImageResource(DrawableIds.ic_movie_white_24dp);
                            this.playButton.setText(StringResources2.action_play);
                            break;
                        default:
                            this.typeIcon.setImageResource(DrawableIds.ic_other_white_24dp);
                            this.playButton.setText(StringResources2.dl_complete_view_btn_check);
                            break;
                    }
                } else {
                    this.typeIcon.setImageResource(DrawableIds.ic_other_white_24dp);
                    this.playButton.setText(StringResources2.dl_complete_view_btn_check);
                }
                this.doneView.setVisibility(0);
                Handler handler = this.handler;
                // Removing pending message 0 first restarts the 3-second timer on every show
                // instead of queueing one message per call; e.g. two shows 1 s apart leave a
                // single message, due 3 s after the second.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 3000);
                return;
            }
            // 4 is View.INVISIBLE, so the hidden banner keeps its layout space.
            this.doneView.setVisibility(4);
        }
    }
}
