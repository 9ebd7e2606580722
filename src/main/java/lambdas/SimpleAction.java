/*
 * A Kotlin Function1 whose behaviour is chosen by kind.
 */
package lambdas;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small functions of the app, by kind: 18 logs an error that reached the Rx error hook, 19 tells
 * whether an import added anything.
 */
public final class SimpleAction implements Function1<Object, Object> {
    public final int kind;

    public SimpleAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Kind 18 expects a Throwable and logs it at error level with its stack trace.
        if (kind == 18) {
            Log.e("BrowserApp", "Undeliverable Rx error", (Throwable) value);
            return Unit.INSTANCE;
        }
        // Every other kind expects a Number: 3 gives true, while 0 or a negative count gives
        // false; a value that is not a Number throws ClassCastException.
        return ((Number) value).intValue() > 0;
    }
}
