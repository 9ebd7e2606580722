/*
 * Stand-in for a callback registered with the remote-service client (not served here): the listener
 * errors go to and the request codes it takes. Only the members BitmapLoadTask kinds 1 and 2 use.
 */
package remote;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class RemoteCallback {
    public interface Listener {
        void onError(Bundle error);
    }

    public Listener listener;
    public final Set<Integer> codes = new HashSet<>();

    public boolean accepts(int code) {
        return codes.contains(code);
    }
}
