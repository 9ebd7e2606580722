/*
 * A mutable builder: its fields are set directly, and then f() validates them and builds the
 * event.
 */
package o3;

import java.util.Map;

/**
 * Builder of an event read back from the store (kind 0): f() checks that the required parts are
 * set and builds the u4.h_2.
 */
public final class f_2 {
    public final int kind;
    public String a;
    public Integer b_4;
    public u4.k_2 c;
    public Long d;
    public Long e;
    public Map<String, String> f;
    public Integer g;
    public String h;
    public byte[] i;
    public byte[] j;

    public f_2(int kind) {
        this.kind = kind;
    }

    public u4.h_2 f() {
        // Collects the name of every missing required field, so a single exception lists them all,
        // for example " transportName eventMillis".
        String missing = "";
        if (a == null) missing += " transportName";
        if (c == null) missing += " encodedPayload";
        if (d == null) missing += " eventMillis";
        if (e == null) missing += " uptimeMillis";
        if (f == null) missing += " autoMetadata";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // b_4, g, h, i and j are optional and pass through as null when unset.
        return new u4.h_2(a, b_4, c, d, e, f, g, h, i, j);
    }
}
