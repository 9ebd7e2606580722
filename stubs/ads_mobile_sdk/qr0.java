/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the SDK's flag store. No flags come from a server here, so each
 * lookup answers the default it is given unless a flag was set in the map.
 */
package ads_mobile_sdk;

import java.util.HashMap;
import java.util.Map;

public class qr0 extends ov {
    public qr0() {
        super(new HashMap());
    }

    public Object a(String key, Object defaultValue, ao kind) {
        Map flags = (Map) this.a;
        Object value = flags.get(key);
        return value != null ? value : defaultValue;
    }

    /** The time limit of an ad request's whole signal collection, in milliseconds. */
    public long w0() {
        return ((Number) a("gads:ad_request_signals_timeout:ms", 10000L, ao.a$21)).longValue();
    }
}
