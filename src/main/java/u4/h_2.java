/*
 * An immutable event record read by the datatransport runtime through the EventInternal getters.
 * Values are kept as given, with no null checks in the constructor. The payload is held as a k_2
 * and becomes an EncodedPayload only when asked for.
 */
package u4;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;

import java.util.Map;

/**
 * An event as the store writes and reads it: transport name a, code b, payload c, event and
 * uptime millis d and e, metadata f, product id g, pseudonymous id h and the clear and encrypted
 * experiment id blobs i and j.
 */
public final class h_2 extends EventInternal {
    public final String a;
    public final Integer b;
    public final k_2 c;
    public final long d;
    public final long e;
    public final Map<String, String> f;
    public final Integer g;
    public final String h;
    public final byte[] i;
    public final byte[] j;

    /**
     * Argument order matches fields a to j. Swapping eventMillis and uptimeMillis still compiles,
     * since both are long, but mixes up the two times.
     */
    public h_2(String transportName, Integer code, k_2 payload, long eventMillis, long uptimeMillis, Map<String, String> metadata, Integer productId, String pseudonymousId, byte[] experimentIdsClear, byte[] experimentIdsEncrypted) {
        this.a = transportName;
        this.b = code;
        this.c = payload;
        this.d = eventMillis;
        this.e = uptimeMillis;
        this.f = metadata;
        this.g = productId;
        this.h = pseudonymousId;
        this.i = experimentIdsClear;
        this.j = experimentIdsEncrypted;
    }

    @Override
    public String getTransportName() {
        return a;
    }

    @Override
    public Integer getCode() {
        return b;
    }

    @Override
    public EncodedPayload getEncodedPayload() {
        // Builds a new EncodedPayload from c on every call; a null c throws a NullPointerException
        // here rather than at construction.
        return c.c();
    }

    @Override
    public long getEventMillis() {
        return d;
    }

    @Override
    public long getUptimeMillis() {
        return e;
    }

    @Override
    protected Map<String, String> getAutoMetadata() {
        // The map is returned as stored, so changes a holder makes to it show up in this event.
        return f;
    }
}
