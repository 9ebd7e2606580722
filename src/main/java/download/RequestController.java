/*
 * Interface with two operations: request taking a long, and cancel.
 */
package download;

public interface RequestController {
    void request(long read);

    void cancel();
}
