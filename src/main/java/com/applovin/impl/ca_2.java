/*
 * Finishes a pending download once its folder has been checked, with valid choosing between the
 * save-folder dialog and starting. When the folder is valid, the request gets its destination from
 * extraValue and fileName. Its allowed networks come from the Wi-Fi only preference, and it is
 * handed to the shared DownloadManager2 to start.
 */
package com.applovin.impl;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadFileManager;
import polaris.downloader.download.DownloadManager2;
import polaris.downloader.download.PendingDownload;
import polaris.downloader.download.Request;

/**
 * Merged runnable picked by kind; kind 2 is the only one the app builds. It goes on with a pending
 * download on the main thread once the check thread has looked at its folder: a usable folder gets
 * the request's destination (that folder and the file name) and its networks (the Wi-Fi only setting)
 * and the download starts; otherwise the save-folder dialog is shown and nothing starts.
 */
public final class ca_2 implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Outcome of the folder check, decided by the caller before this runnable is posted.
     */
    public final boolean valid;

    public ca_2(Object target, boolean valid, int kind) {
        this.kind = kind;
        this.target = target;
        this.valid = valid;
    }

    @Override
    public final void run() {
        PendingDownload download = (PendingDownload) this.target;
        // An unusable folder ends the run here, so the request never gets a destination or a
        // start.
        if (!this.valid) {
            DownloadFileManager.showSaveDirUnavailableDialog();
            return;
        }
        Request request = download.request;
        // extraValue is the checked folder and fileName the file inside it.
        request.setDestination(download.extraValue, download.fileName);
        // The networks it may use, from the Wi-Fi only setting: Wi-Fi (2) alone, or any (mobile data is 1).
        request.allowedNetworkTypes = BrowserApp.instance.preferences.getDownloadOnlyWifi() ? 2 : 7;
        // The request is started with the destination and network settings just applied to it.
        DownloadManager2.getInstance().startDownload(request);
    }
}
