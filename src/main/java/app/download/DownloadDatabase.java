package app.download;

import android.app.Activity;

import app.web.BrowserTab;

/**
 * What the stream dialog (OnloadStreamDialog) downloads for: the screen that starts the downloads
 * and the tab whose page the streams came from (its URL is the referrer; null when there is none).
 */
public final class DownloadDatabase {
    public final Activity activity;
    public final BrowserTab tab;

    public DownloadDatabase(Activity activity, BrowserTab tab) {
        this.activity = activity;
        this.tab = tab;
    }
}
