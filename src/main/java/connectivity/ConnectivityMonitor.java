/*
 * Reads the active network from ConnectivityManager and sorts it into Wi-Fi, mobile or none. It
 * stores the three flags and posts a message only when the state really changes.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

import network.NetworkEvents;

/**
 * Keeps the current network state (any, Wi-Fi, mobile) and sends each change to handler as a
 * NetworkEvents event. refresh runs once at start and then on every CONNECTIVITY_CHANGE broadcast.
 */
public final class ConnectivityMonitor {
    public Context context;
    public Handler handler;
    /**
     * Serialises refresh calls, so the swap of all three flags and the choice of event happen as
     * one step.
     */
    public Object lock;
    public AtomicBoolean connected;
    public AtomicBoolean wifiConnected;
    public AtomicBoolean mobileConnected;

    /**
     * A broadcast that leaves the state as it was sends nothing. Any connected network that is not
     * Wi-Fi counts as mobile.
     */
    public void refresh() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        boolean isWifi = isConnected && info.getType() == ConnectivityManager.TYPE_WIFI;
        boolean isMobile = isConnected && !isWifi;
        synchronized (lock) {
            // getAndSet returns the previous values that decide the event while storing the new
            // ones.
            boolean wasConnected = connected.getAndSet(isConnected);
            boolean wasWifi = wifiConnected.getAndSet(isWifi);
            boolean wasMobile = mobileConnected.getAndSet(isMobile);
            int event = -1;
            // Going from connected to nothing sends LOST; staying disconnected sends nothing.
            if (!isConnected) {
                if (wasConnected) {
                    event = NetworkEvents.LOST;
                }
            } else if (isWifi && !wasWifi) {
                event = wasMobile ? NetworkEvents.WIFI_FROM_MOBILE : NetworkEvents.WIFI_FROM_NONE;
            } else if (isMobile && !wasMobile) {
                event = wasWifi ? NetworkEvents.MOBILE_FROM_WIFI : NetworkEvents.MOBILE_FROM_NONE;
            }
            if (event != -1) {
                // The event code goes as the message's what, with no payload.
                handler.sendEmptyMessage(event);
            }
        }
    }
}
