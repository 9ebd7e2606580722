package polaris.downloader.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hc.Emitter;

import id.Intrinsics;

import ub.Observer;

/**
 * Receiver that passes connectivity-change broadcasts on to the observer and ignores every other
 * action.
 */
public final class BroadcastReceiverObservable$subscribeActual$1$receiver$1 extends BroadcastReceiver {
    public final Emitter emitter;
    public final Observer observer;

    public BroadcastReceiverObservable$subscribeActual$1$receiver$1(Emitter emitter, Observer observer) {
        this.emitter = emitter;
        this.observer = observer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            Observer observer = this.observer;
            // Broadcasts that arrive after the observer is disposed are dropped.
            if (observer.isDisposed()) {
                return;
            }
            observer.onNext(intent);
        }
    }
}
