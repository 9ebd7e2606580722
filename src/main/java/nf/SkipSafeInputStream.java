/*
 * Wraps a stream so skip keeps going until n bytes pass or the stream ends. When the inner skip
 * returns 0, one byte is read, so progress continues or the end is detected.
 */
package nf;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkipSafeInputStream extends FilterInputStream {
    public SkipSafeInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long total;
        long skipped;
        for(total = 0; total < n; total += skipped) {
            skipped = this.in.skip(n - total);
            if(skipped == 0) {
                if(this.read() < 0) {
                    break;
                }

                skipped = 1;
            }
        }

        return total;
    }
}
