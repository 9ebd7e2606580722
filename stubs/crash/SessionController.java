/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the crash session controller, with the files, reports, collection switch and background
 * worker that app.core.MultiHolder (kind of the collection answer) and
 * app.location.tasks.MultiTaskAdapter (kind 13) read.
 */
package crash;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executor;

import concurrency.WorkerExecutor;
import crashfiles.ReportCleaner;
import crashfiles.ReportStore;
import crashfiles.SessionFileFilter;
import settings.CollectionArbiter;

public final class SessionController {
    /** Session files are the ones whose name starts with ".ae". */
    public static final SessionFileFilter SESSION_FILTER = new SessionFileFilter(".ae");

    public final FileStore fileStore;
    public final ReportingCoordinator reportingCoordinator;
    public final TaskCompletionSource unsentReportsTask = new TaskCompletionSource();
    public final CollectionArbiter collectionArbiter = new CollectionArbiter();
    public final BackgroundWorker backgroundWorker;
    public final Store store = new Store();
    public final Config config = new Config();
    public final TaskCompletionSource completion = new TaskCompletionSource();

    public SessionController(File rootDir, Executor executor) {
        this.fileStore = new FileStore(rootDir);
        this.reportingCoordinator = new ReportingCoordinator(new ReportCleaner(new ReportStore(rootDir)));
        this.backgroundWorker = new BackgroundWorker(new WorkerExecutor(executor));
    }

    /** Makes sure the session's directory exists before its settings are saved. */
    public static void prepare(SessionController controller) {
        ((File) controller.fileStore.rootDir).mkdirs();
    }

    public static final class FileStore {
        public final Object rootDir;

        FileStore(File rootDir) {
            this.rootDir = rootDir;
        }
    }

    public static final class ReportingCoordinator {
        public final Object reportManager;

        ReportingCoordinator(ReportCleaner reportManager) {
            this.reportManager = reportManager;
        }
    }

    public static final class BackgroundWorker {
        public final WorkerExecutor executor;

        BackgroundWorker(WorkerExecutor executor) {
            this.executor = executor;
        }
    }

    /** The saved settings, by key. */
    public static final class Store {
        public final HashMap<Object, Object> values = new HashMap<>();

        public void save(Object key, Object value) {
            values.put(key, value);
        }
    }

    /** The settings value to save. */
    public static final class Config {
        public Object value;
    }
}
