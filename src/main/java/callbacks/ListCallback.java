/*
 * Callback for the result of reading the whole download list back from storage.
 */
package callbacks;

import java.util.ArrayList;

/**
 * Gets the downloads read from the database (DownloadInfo rows) after a query of the whole list.
 */
public interface ListCallback {
    void onDownloadsChanged(ArrayList downloads);
}
