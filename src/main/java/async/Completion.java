/*
 * Single-method callback that reports a finished task's integer code and a serializable value,
 * which may be absent.
 */
package async;

import java.io.Serializable;

/** Told that a piece of work finished, with its code and an optional value. */
public interface Completion {
    void a(int code, Serializable value);
}
