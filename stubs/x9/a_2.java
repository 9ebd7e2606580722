/*
 * Stand-in for an internal of the Firebase analytics connector (not served), under the name the
 * app's code calls: the listener of analytics events (k: an event's parameters).
 */
package x9;

import android.os.Bundle;

public interface a_2 {
    void k(Bundle params);
}
