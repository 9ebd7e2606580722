/*
 * Acts as both a BroadcastReceiver and a click listener; the kind field picks the behavior, and a
 * kind with no case does nothing in either callback. The two-argument constructor leaves extra
 * null, which suits kind 2, since the receiver path never reads extra.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.util.Consumer;

import connectivity.ConnectivityMonitor;

/**
 * Receiver whose job is fixed by kind. Kind 2 has the ConnectivityMonitor re-read the network on
 * each CONNECTIVITY_CHANGE broadcast. Kind 5 is a click on an app row of the video player's
 * open-with list: the list's adapter (target) opens the video in that app (extra).
 */
public final class c0_2 extends BroadcastReceiver implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public c0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.extra = null;
    }

    public c0_2(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 5:
                ((Consumer<Object>) this.target).accept(this.extra);
                return;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 2:
                // The action check means any other broadcast this receiver gets is ignored; only
                // CONNECTIVITY_CHANGE triggers a refresh.
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    ((ConnectivityMonitor) this.target).refresh();
                }
                return;
        }
    }
}
