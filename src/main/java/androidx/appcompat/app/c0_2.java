package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import connectivity.ConnectivityMonitor;

/**
 * Receiver whose job is fixed by kind. Kind 2 has the ConnectivityMonitor re-read the network on
 * each CONNECTIVITY_CHANGE broadcast.
 */
public final class c0_2 extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public c0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 2:
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    ((ConnectivityMonitor) this.target).refresh();
                }
                return;
        }
    }
}
