/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the report manager over a crashfiles.ReportStore, and a recursive delete of report files.
 */
package crashfiles;

import java.io.File;
import java.util.List;

public final class ReportCleaner {
    public final ReportStore store;

    public ReportCleaner(ReportStore store) {
        this.store = store;
    }

    /** Deletes each file, a directory with everything under it. */
    public static void deleteAll(List files) {
        for (Object object : files) {
            File file = (File) object;
            if (file.isDirectory()) {
                deleteAll(ReportStore.toList(file.listFiles()));
            }
            file.delete();
        }
    }
}
