/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a DataSource over a region of a file
 * channel (start offset and size).
 */
package o4;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import app.crypto.DataSource;

public final class j_2 implements DataSource {
    public final FileChannel a;
    public final long b;
    public final long c;

    public j_2(FileChannel channel, long offset, long size) {
        this.a = channel;
        this.b = offset;
        this.c = size;
    }

    @Override
    public long size() {
        return c;
    }

    @Override
    public void feedDigests(MessageDigest[] digests, long offset, int size) throws IOException {
        MappedByteBuffer buffer = a.map(FileChannel.MapMode.READ_ONLY, b + offset, size);
        buffer.load();
        for (MessageDigest digest : digests) {
            buffer.position(0);
            digest.update(buffer);
        }
    }
}
