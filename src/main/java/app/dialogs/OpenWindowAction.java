/*
 * Opens a stored URL in the browser activity: kinds 0, 2 and 4 open it in the foreground, and
 * every other kind opens it in the background. The controller must be a BrowserActivity for the
 * cast in invoke.
 */
package app.dialogs;

import controller.UiController;
import polaris.downloader.browser.activity.BrowserActivity;
import kotlin.Unit;

public final class OpenWindowAction implements functions.Function0 {
    public final UiController activity;
    public final String url;
    public final int kind;

    public OpenWindowAction(UiController activity, String url, int kind) {
        
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 :
            case 2 :
            case 4 :
                OpenMode foreground = OpenMode.FOREGROUND;
                ((BrowserActivity) this.activity).openUrl(foreground, this.url);
                return Unit.INSTANCE;

        }

        // Reached for kind 1, kind 3 and any value other than 0, 2 and 4.
        OpenMode mode = OpenMode.BACKGROUND;
        ((BrowserActivity) this.activity).openUrl(mode, this.url);

        return Unit.INSTANCE;
    }
}
