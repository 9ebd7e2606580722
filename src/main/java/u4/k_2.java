/*
 * Pairs a payload's encoding with its bytes and converts them to the runtime's EncodedPayload on
 * demand.
 */
package u4;

import com.google.android.datatransport.runtime.EncodedPayload;

/** An event's payload: the encoding a and the encoded bytes b. */
public final class k_2 {
    public final r4.b_2 a;
    public final byte[] b;

    public k_2(r4.b_2 encoding, byte[] bytes) {
        // Both parts are required, so a null fails at construction rather than later in c().
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.a = encoding;
        this.b = bytes;
    }

    /** The same payload as the datatransport runtime's type. */
    public EncodedPayload c() {
        return new EncodedPayload(a.b(), b);
    }
}
