/*
 * Supplies a value and may throw IOException to its caller.
 */
package app.transfer;

import java.io.IOException;

public interface ThrowingSupplier {
    Object get() throws IOException;
}
