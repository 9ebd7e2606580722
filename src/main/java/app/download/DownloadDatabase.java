/*
 * Starts a download of one stream from the tab's video info when the stream sheet reports a
 * choice. A Request is built from the stream's URL, with the tab's URL as referrer; the activity
 * prepares it; then a PendingDownload is started with the chosen file name and the stream's
 * length.
 */
package app.download;

import android.app.Activity;

import app.web.BrowserTab;

/**
 * What the stream dialog (OnloadStreamDialog) downloads for: the screen that starts the downloads
 * and the tab whose page the streams came from (its URL is the referrer; null when there is none).
 */
public final class DownloadDatabase implements extract.StreamSelectionListener {
    public final Activity activity;
    public final BrowserTab tab;

    public DownloadDatabase(Activity activity, BrowserTab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    /**
     * The stream sheet's answer (DownloadDialog): the chosen stream of the tab's page is downloaded
     * under fileName, the page as referrer, as the stream dialog does; no choice starts nothing.
     */
    @Override
    public void onStreamSelected(int index, String fileName) {
        // A negative index is the no-choice answer, and a missing tab or video info leaves nothing
        // to download.
        if (index < 0 || tab == null || tab.videoInfo == null) {
            return;
        }
        polaris.downloader.extractor.model.StreamInfo stream = tab.videoInfo.getStreams().get(index);
        polaris.downloader.download.Request request = new polaris.downloader.download.Request(android.net.Uri.parse(stream.getUrl()), tab.getUrl());
        request.setStreamInfo(stream);
        // activity must be a BrowserActivity here, or the cast throws ClassCastException.
        polaris.downloader.browser.activity.BrowserActivity.prepareDownload((polaris.downloader.browser.activity.BrowserActivity) activity, request, stream, tab);
        new polaris.downloader.download.PendingDownload(activity, request, stream.getUrl(), stream.getMimeType(), null, stream.getLength(), fileName).start();
    }
}
