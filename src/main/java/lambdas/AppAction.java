/*
 * A Kotlin function that logs one analytics event on the app, saying whether an offer entity
 * changed.
 */
package lambdas;

import analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import polaris.downloader.BrowserApp;

/** Functions that act on the app, by kind: 6 records that the offer entity was applied. */
public final class AppAction implements Function1<Object, Object> {
    public final int kind;
    public final BrowserApp app;

    public AppAction(int kind, BrowserApp app) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public Object invoke(Object applied) {
        // Only Boolean.TRUE counts as applied; false, null and any other value log
        // offer_entity_unchanged.
        Analytics.logEvent(app, Boolean.TRUE.equals(applied) ? "offer_entity_applied" : "offer_entity_unchanged");
        // Kotlin expects Unit from a function that returns nothing.
        return Unit.INSTANCE;
    }
}
