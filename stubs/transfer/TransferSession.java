/*
 * Stand-in for a connection session of an outside network stack, under the name
 * MultiTaskRunnable kind 7 uses: the current and the opening connection, and named steps posted
 * to its handler.
 */
package transfer;

import android.os.Handler;
import android.os.Looper;

public class TransferSession {
    public Object connection;
    public Object openingConnection;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void post(String name, Runnable step) {
        this.handler.post(step);
    }
}
