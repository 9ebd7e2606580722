/*
 * Holds a kind tag and one method that writes the standard, padded Base64 encoding of a byte
 * prefix to a stream.
 */
package adapter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Base64;

/**
 * The app's own merged helper under this name; GridFetchTask builds it with kind 21, the Base64
 * encoder. Only that kind and its member are called.
 */
public final class DownloadListAdapter {
    public final int kind;

    public DownloadListAdapter(int kind) {
        this.kind = kind;
    }

    /** Writes the Base64 form of the first length bytes of data to out. */
    public void encode(byte[] data, int length, OutputStream out) throws IOException {
        // Arrays.copyOf trims data to length first, so only the filled part of a larger buffer is
        // encoded. A length past the end of data pads with zero bytes.
        out.write(Base64.getEncoder().encode(Arrays.copyOf(data, length)));
    }
}
