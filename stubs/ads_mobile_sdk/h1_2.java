package ads_mobile_sdk;

import java.util.LinkedHashMap;
import java.util.Map;

import app.crypto.e3_2;

/**
 * Stand-in for the Google Mobile Ads SDK's manifest message (not served): a map of pools, keyed
 * by pool value. s() is the mutable pools map, b(value) adds a pool.
 */
public final class h1_2 extends ku0 {
    public final Map pools = new LinkedHashMap();

    @Override
    public Object n() {
        return new e3_2(this);
    }

    public Map s() {
        return pools;
    }

    public void b(String value) {
        pools.put(value, value);
    }
}
