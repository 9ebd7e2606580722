/*
 * A callback like Runnable whose run may throw IOException to its caller.
 */
package app.transfer;

import java.io.IOException;

public interface ThrowingRunnable {
    void run() throws IOException;
}
