/*
 * A Kotlin Function0 for lazy initialisation that hands back the app component.
 */
package lambdas;

import kotlin.jvm.functions.Function0;
import polaris.downloader.BrowserApp;

/** Lazy initialisers, by kind: 2 gives the app component. */
public final class LazyFactory implements Function0<Object> {
    public final int kind;

    public LazyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Reads the static field at call time, so a call made before the field is set returns
        // null.
        return BrowserApp.appComponent;
    }
}
