/*
 * Opens a bookmark's URL in the browser activity, in the foreground for kind 0 and in the
 * background for any other kind.
 */
package app.dialogs;

import data.Bookmark;
import polaris.downloader.browser.activity.BrowserActivity;
import kotlin.Unit;

public final class OpenTabAction implements functions.Function0 {
    /**
     * Declared as UiController but cast to BrowserActivity in invoke, so it must be one.
     */
    public final controller.UiController activity;
    public final Bookmark entry;
    public final int kind;

    public OpenTabAction(controller.UiController activity, Bookmark entry, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.entry = entry;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        switch (this.kind) {


            case 0 :
                final OpenMode openMode = OpenMode.FOREGROUND;
                // The URL is read from the entry when invoke runs, not when the action is built.
                String url = this.entry.url;
                final controller.UiController controller = this.activity;


                ((BrowserActivity)controller).openUrl(openMode, url);

                return Unit.INSTANCE;
        }

        final OpenMode openMode = OpenMode.BACKGROUND;
        String url2 = this.entry.url;
        final controller.UiController controller2 = this.activity;

        ((BrowserActivity)controller2).openUrl(openMode, url2);
        return Unit.INSTANCE;

    }
}
