/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the config of a text signal source (f): its updater, when it has one,
 * runs first, in order, before the other signals are collected.
 */
package ads_mobile_sdk;

import kotlin.jvm.functions.Function0;

public final class tr extends q63 {
    public final SignalSource f;

    public tr(j53 requirement, o43 mode, SignalSource source, long timeoutMillis, Function0<Boolean> enabled) {
        super(requirement, mode, source, timeoutMillis, enabled);
        this.f = source;
    }
}
