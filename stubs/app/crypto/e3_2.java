package app.crypto;

import java.util.Collections;
import java.util.Map;

import ads_mobile_sdk.h1_2;

/**
 * Stand-in for the Google Mobile Ads SDK's manifest builder (not served): b_4 is the message being
 * built; b$1() makes it a private copy before a change, d() reads its pools, a() builds it.
 */
public final class e3_2 {
    public Object b_4;
    private boolean shared = true;

    public e3_2(h1_2 message) {
        this.b_4 = message;
    }

    public Map d() {
        return Collections.unmodifiableMap(((h1_2) b_4).s());
    }

    public void b$1() {
        if (shared) {
            h1_2 copy = new h1_2();
            copy.s().putAll(((h1_2) b_4).s());
            b_4 = copy;
            shared = false;
        }
    }

    public Object a() {
        shared = true;
        return b_4;
    }
}
