/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the extras of an ad request that its signals are put into, by key
 * (a); signals collected at the same time may put theirs concurrently.
 */
package app.request.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class p_2 {
    public final Map<String, Object> a = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
}
