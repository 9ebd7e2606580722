/*
 * Turns Android Base64 decoding into a stream call whose bad input surfaces as an IOException.
 */
package common;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Merged helper picked by kind; kind 21 (NetworkUtils.decodeBase64) decodes Base64 text.
 */
public final class ThreadPoolHolder {
    public final int kind;

    public ThreadPoolHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Decodes the first length bytes of data as Base64 (line breaks and spaces skipped) into out
     * and returns the number of bytes written. Malformed input throws IOException.
     */
    public int decode(byte[] data, int length, OutputStream out) throws IOException {
        byte[] decoded;
        try {
            // Only the first length bytes are read, so a larger reused buffer is fine; the
            // platform decoder throws IllegalArgumentException on bad characters or padding.
            decoded = Base64.decode(data, 0, length, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Callers that handle only IOException still catch bad input, and the original cause
            // is kept.
            throw new IOException("invalid base64 data", e);
        }
        out.write(decoded);
        // This is the decoded count, not length: for example, 8 input characters ending in two
        // padding characters give 4 bytes.
        return decoded.length;
    }
}
