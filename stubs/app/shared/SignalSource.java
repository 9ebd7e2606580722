/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a source that adds its signals to the engine's map.
 */
package app.shared;

import java.util.Map;

public interface SignalSource {
    void addSignals(Map map);
}
