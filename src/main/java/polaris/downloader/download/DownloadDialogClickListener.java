package polaris.downloader.download;

import android.content.DialogInterface;

import g4.DownloadNameSet;
import og.AppComponent;
import polaris.downloader.BrowserApp;

public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DownloadItem item;

    public DownloadDialogClickListener(DownloadItem item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadItem item = this.item;
        switch (action) {
            case 0:
                DownloadManager2.getInstance().resume(item.id);
                break;
            case 1:
                DownloadManager2.getInstance().resume(item.id);
                break;
            case 2:
                DownloadNameSet nameSet = DownloadNameSet.getInstance();
                AppComponent app = BrowserApp.component;
                String title = item.title;
                nameSet.names.add(title);
                DownloadFileManager.startDownload(item);
                break;
            case 3:
                DownloadNameSet nameSet2 = DownloadNameSet.getInstance();
                AppComponent app2 = BrowserApp.component;
                String title2 = item.title;
                nameSet2.names.add(title2);
                DownloadFileManager.startDownload(item);
                break;
            case 4:
                DownloadManager2.getInstance().reload(item.id);
                break;
            case 5:
                DownloadNameSet nameSet3 = DownloadNameSet.getInstance();
                AppComponent app3 = BrowserApp.component;
                String title3 = item.title;
                nameSet3.names.add(title3);
                // Queued items are requeued and others restart. The inner isQueued check repeats
                // the outer one.
                if (!DownloadManager2.getInstance().isQueued(item.id)) {
                    if (DownloadManager2.getInstance().isQueued(item.id)) {
                        DownloadManager2.getInstance().requeue(item.id);
                    } else {
                        DownloadFileManager.restartDownload(item);
                    }
                } else {
                    DownloadManager2.getInstance().requeue(item.id);
                }
                break;
            case 6:
                DownloadManager2.getInstance().resume(item.id);
                break;
            default:
                DownloadManager2.getInstance().resume(item.id);
                break;
        }
    }
}
