/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the crash controller: its workers (e; the common worker e.a)
 * and the crashes it has handled (app.ui.callbacks.PolarisCallbacks.handleUncaughtException).
 */
package z9;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class k_2 {
    public final Workers e = new Workers();
    public final List<i> handled = new ArrayList<>();

    public static final class Workers {
        public final aa.c_2 a = new aa.c_2(Executors.newSingleThreadExecutor());
    }
}
