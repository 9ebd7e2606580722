/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a value stored in a file: a is the file, c writes the
 * value to a stream.
 */
package ads_mobile_sdk;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class mm0 {
    /** Writes a value to a stream. */
    public interface Writer {
        void a(Object value, OutputStream stream) throws IOException;
    }

    public final File a;
    public final Writer c;

    public mm0(File a, Writer c) {
        this.a = a;
        this.c = c;
    }
}
