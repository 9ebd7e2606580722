/*
 * Stand-in for Firebase Sessions' subscriber registry and Crashlytics' session subscriber with its
 * app-quality session store and file store (firebase-sessions and Crashlytics are not served),
 * only what app.flow.MessageDispatchHandler (kind 0) reads. No subscriber is registered here (no
 * Crashlytics), so the map is empty.
 */
package app.sessions;

import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class SubscriberRegistry {
    private static final Map<SubscriberName, Subscriber> subscribers = new EnumMap<>(SubscriberName.class);

    private SubscriberRegistry() {
    }

    public static synchronized Map<SubscriberName, Subscriber> getSubscribers() {
        return Collections.unmodifiableMap(new EnumMap<>(subscribers));
    }

    /** A subscriber and the store its session id is kept in. */
    public static final class Subscriber {
        public final SessionStore sessionStore;

        public Subscriber(SessionStore sessionStore) {
            this.sessionStore = sessionStore;
        }
    }

    /** The last session id seen, the owner (open report) id, and where the marker files go. */
    public static final class SessionStore {
        public final FileStore files;
        public String ownerId;
        public String sessionId;

        public SessionStore(FileStore files) {
            this.files = files;
        }
    }

    /** A per-owner folder of files under a root. */
    public static final class FileStore {
        public final File root;

        public FileStore(File root) {
            this.root = root;
        }

        public File getFile(String ownerId, String name) {
            File dir = new File(root, ownerId);
            dir.mkdirs();
            return new File(dir, name);
        }
    }
}
