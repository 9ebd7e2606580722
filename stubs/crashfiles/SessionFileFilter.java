/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: accepts the files whose name starts with a prefix (crash.SessionController's session files).
 */
package crashfiles;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionFileFilter implements FilenameFilter {
    public final String prefix;

    public SessionFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
