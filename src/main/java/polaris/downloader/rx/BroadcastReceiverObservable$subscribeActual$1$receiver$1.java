/*
 * Forwards connectivity-change broadcasts into an RxJava observable. onReceive checks the intent
 * action and passes each matching intent to the observer's onNext, unless that subscription has
 * been disposed. Intents with any other action are dropped.
 */
package polaris.downloader.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastReceiverObservable$subscribeActual$1$receiver$1 extends BroadcastReceiver {
    public final Emitter emitter;
    public final ObservableEmitter observer;

    public BroadcastReceiverObservable$subscribeActual$1$receiver$1(Emitter emitter, ObservableEmitter observer) {
        this.emitter = emitter;
        this.observer = observer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            ObservableEmitter observer = this.observer;
            // Once the subscriber has disposed, matching intents are dropped here rather than
            // emitted.
            if (observer.isDisposed()) {
                return;
            }
            observer.onNext(intent);
        }
    }
}
