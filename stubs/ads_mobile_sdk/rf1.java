/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the load dispatcher: runs a load block on the main thread.
 */
package ads_mobile_sdk;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Provider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

public final class rf1 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(final Function1 block) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                block.invoke(new Continuation<Object>() {
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object result) {
                    }
                });
            }
        });
    }

    static final class Factory implements Provider<Object> {
        @Override
        public Object get() {
            return new rf1();
        }
    }
}
