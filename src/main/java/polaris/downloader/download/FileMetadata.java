/*
 * Turns the trailer of a part file into bytes and back. encode writes, through DataOutputStream
 * and so big-endian, the version, the multi-thread state, and the total length. It then writes the
 * resolved URL and ETag, each as a presence flag plus modified UTF-8, followed by the segment
 * count and three longs per segment. decode reads the same fields in the same order and rejects
 * anything that does not fit.
 */
package polaris.downloader.download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * What a part file (DownloadFile) knows of its download besides the bytes: the total length (-1
 * while unknown), the segments (ByteRange: start, next byte to write, exclusive end), the multi-thread
 * state, and the resolved URL and ETag the bytes came from. It is kept as a trailer after the data.
 */
public final class FileMetadata {
    /**
     * decode refuses any other value, so a change to the layout needs a new number, and part files
     * written under the old one are then rejected.
     */
    public static final int VERSION = 1;

    public int continuingState;
    public long totalLength = -1;
    public String resolvedUrl;
    public String etag;
    /**
     * Holds ByteRange items only; encode casts every element.
     */
    public final ArrayList segments = new ArrayList();

    public static byte[] encode(FileMetadata metadata) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(VERSION);
        out.writeInt(metadata.continuingState);
        out.writeLong(metadata.totalLength);
        writeString(out, metadata.resolvedUrl);
        writeString(out, metadata.etag);
        // With no segments and both strings null, the trailer is 4+4+8+1+1+4 = 22 bytes, and each
        // segment adds 24.
        out.writeInt(metadata.segments.size());
        for (Object item : metadata.segments) {
            ByteRange range = (ByteRange) item;
            out.writeLong(range.start);
            out.writeLong(range.end);
            out.writeLong(range.total);
        }
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Throws InvalidFileException when the bytes are not a trailer this version wrote.
     */
    public static FileMetadata decode(byte[] data) throws InvalidFileException {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            if (in.readInt() != VERSION) {
                throw new InvalidFileException("Unknown part file version");
            }
            FileMetadata metadata = new FileMetadata();
            metadata.continuingState = in.readInt();
            metadata.totalLength = in.readLong();
            metadata.resolvedUrl = readString(in);
            metadata.etag = readString(in);
            int count = in.readInt();
            // The cap keeps a corrupt count from driving a loop of millions of reads; 4096 is the
            // most segments accepted.
            if (count < 0 || count > 4096) {
                throw new InvalidFileException("Bad segment count " + count);
            }
            for (int i = 0; i < count; i++) {
                ByteRange range = new ByteRange(in.readLong(), in.readLong());
                range.total = in.readLong();
                // A segment is kept only if end is not before start and, when total is known (not
                // negative), end does not pass it.
                if (range.end < range.start || (range.total >= 0 && range.end > range.total)) {
                    throw new InvalidFileException("Bad segment " + range);
                }
                metadata.segments.add(range);
            }
            return metadata;
        } catch (IOException e) {
            throw new InvalidFileException("Unreadable part file metadata: " + e);
        }
    }

    public static void writeString(DataOutputStream out, String value) throws IOException {
        // The flag keeps null apart from an empty string: null writes only false, while "" writes
        // true and a zero length. writeUTF throws when the encoded string exceeds 65535 bytes.
        out.writeBoolean(value != null);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    public static String readString(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }
}
