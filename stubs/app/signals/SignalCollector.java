/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the DG engine's query-signal collector. engine is the engine that
 * fills the map, collect packs the map into the signal bytes (the stand-in has none to pack), and
 * encode turns them into the signals string (web-safe Base64, or null for no bytes).
 */
package app.signals;

import android.util.Base64;

import java.util.Map;

public final class SignalCollector {
    public final Object engine;
    public final boolean clearAfterUse;

    public SignalCollector(Object engine, boolean clearAfterUse) {
        this.engine = engine;
        this.clearAfterUse = clearAfterUse;
    }

    public byte[] collect(Map map) {
        return null;
    }

    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
