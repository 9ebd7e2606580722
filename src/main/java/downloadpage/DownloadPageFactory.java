package downloadpage;

import android.app.Application;

/**
 * The generated downloads page (ResultHandler 5 fills the finished downloads into the list template).
 */
public final class DownloadPageFactory {
    public static final String FILENAME = "downloads.html";

    public final Application application;

    public DownloadPageFactory(Application application) {
        this.application = application;
    }
}
