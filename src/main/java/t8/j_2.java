/*
 * Single-method interface taking the resource, the exception already thrown, and the exception
 * from closing.
 */
package t8;

import java.io.Closeable;

/**
 * Handles an exception thrown while closing a resource when another exception is already being
 * thrown: the closing one is kept with (suppressed by) the first.
 */
public interface j_2 {
    void c(Closeable closeable, Throwable thrown, Throwable suppressed);
}
