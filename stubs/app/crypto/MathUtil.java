/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the ZIP End of Central Directory search of its APK signature
 * check. findEndOfCentralDirectory(file, maxCommentSize) gives the record (little endian, with
 * its comment) and its offset, or null when no record with a comment of at most that size ends
 * the file. combine is the SDK's routine for its hidden constants (DownloadNotifier type 1, its
 * byte decryptor); the project decodes no hidden values, so it refuses.
 */
package app.crypto;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MathUtil {
    public static Pair findEndOfCentralDirectory(RandomAccessFile file, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException("maxCommentSize: " + maxCommentSize);
        }
        long fileSize = file.length();
        if (fileSize < 22L) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate((int) Math.min(maxCommentSize, fileSize - 22L) + 22);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferOffset = fileSize - buffer.capacity();
        file.seek(bufferOffset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        int archiveSize = buffer.capacity();
        int maxComment = Math.min(archiveSize - 22, 65535);
        int lastPossibleStart = archiveSize - 22;
        for (int commentLength = 0; commentLength <= maxComment; commentLength++) {
            int start = lastPossibleStart - commentLength;
            if (buffer.getInt(start) == 0x06054b50 && (buffer.getShort(start + 20) & 0xffff) == commentLength) {
                ByteBuffer eocd = buffer.duplicate();
                eocd.order(ByteOrder.LITTLE_ENDIAN);
                eocd.position(start);
                ByteBuffer record = eocd.slice();
                record.order(ByteOrder.LITTLE_ENDIAN);
                return Pair.create(record, bufferOffset + start);
            }
        }
        return null;
    }

    public static int combine(int a, int b, int c, int d) {
        throw new UnsupportedOperationException("hidden constants are not decoded");
    }
}
