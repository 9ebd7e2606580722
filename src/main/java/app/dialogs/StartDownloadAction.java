/*
 * Starts a download of a stored URL through a new DownloadHandler for the browser activity. Kind
 * 0, kind 1 and any other value all make the same download(url, null) call, so kind does not
 * change the result.
 */
package app.dialogs;

import app.util2.DownloadHandler;
import polaris.downloader.browser.activity.BrowserActivity;
import kotlin.Unit;

public final class StartDownloadAction implements functions.Function0 {
    public final BrowserActivity activity;
    public final String url;
    public final int kind;

    public StartDownloadAction(BrowserActivity activity, String url, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0 :
                // A new handler is built on every invoke; none is kept between calls.
                new DownloadHandler(this.activity).download(this.url, null);
                return Unit.INSTANCE;

            case 1 :
                new DownloadHandler(this.activity).download(this.url, null);
                return Unit.INSTANCE;

        }
        new DownloadHandler(this.activity).download(this.url, null);
        return Unit.INSTANCE;

    }


}
