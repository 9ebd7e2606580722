/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the base of the SDK's data objects: a loaded native ad keeps its engine in
 * a, map-backed data its map.
 */
package ads_mobile_sdk;

import java.util.Map;

public class ov {
    public final Object a;

    public ov() {
        this.a = new cc1();
    }

    public ov(Map map) {
        this.a = map;
    }
}
