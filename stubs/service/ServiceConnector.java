/*
 * Stand-in for an internal of the Play hsdp client (not served): its service connection as
 * MultiTaskRunnable kind 2 disconnects it.
 */
package service;

import android.os.IBinder;
import android.os.IInterface;

public class ServiceConnector {
    public IInterface serviceInterface;
    public IBinder.DeathRecipient deathRecipient;
    public boolean pendingDisconnect;
    public Runnable onDisconnected;

    public void notifyDisconnected() {
        if (this.onDisconnected != null) {
            this.onDisconnected.run();
        }
    }
}
