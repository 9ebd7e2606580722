/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the report directories under the crash root, and a null-safe array to list.
 */
package crashfiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReportStore {
    public final Object reportsDir;
    public final Object priorityReportsDir;
    public final Object nativeReportsDir;

    public ReportStore(File rootDir) {
        this.reportsDir = new File(rootDir, "reports");
        this.priorityReportsDir = new File(rootDir, "priority-reports");
        this.nativeReportsDir = new File(rootDir, "native-reports");
    }

    /** The array as a list; a missing directory's null listing is an empty list. */
    public static List toList(Object[] array) {
        return array == null ? new ArrayList() : new ArrayList(Arrays.asList(array));
    }
}
