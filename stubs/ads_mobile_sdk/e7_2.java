/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a holder of one object a: a byte
 * sink (a ByteArrayOutputStream) for varint writing, the attestation callback, and, holding a
 * ByteBuffer, the DataSource over that buffer's remaining bytes.
 */
package ads_mobile_sdk;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import app.crypto.DataSource;

public final class e7_2 implements DataSource {
    public final Object a;

    public e7_2(Object a) {
        this.a = a;
    }

    @Override
    public long size() {
        return ((ByteBuffer) a).remaining();
    }

    @Override
    public void feedDigests(MessageDigest[] digests, long offset, int size) {
        ByteBuffer buffer = ((ByteBuffer) a).duplicate();
        buffer.position(buffer.position() + (int) offset);
        buffer.limit(buffer.position() + size);
        ByteBuffer slice = buffer.slice();
        for (MessageDigest digest : digests) {
            slice.position(0);
            digest.update(slice);
        }
    }
}
