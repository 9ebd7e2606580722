/*
 * Stand-in for an internal of the Firebase analytics connector (not served), under the name the
 * app's code calls: a listener registration that logs onward to the connector (a).
 */
package q9;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    public final Connector a = new Connector();

    /** The connector: keeps each logged event (origin, name, parameters); nothing is sent. */
    public static final class Connector {
        public final List<Object[]> events = new ArrayList<>();

        public synchronized void logEvent(String origin, String name, Bundle params) {
            events.add(new Object[] {origin, name, params});
        }
    }
}
