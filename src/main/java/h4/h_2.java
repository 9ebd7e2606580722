/*
 * A single callback through which a used q3.c_2 holder is handed back for reuse.
 */
package h4;

/** Takes a holder back into a pool once its user is done with it. */
public interface h_2 {
    void recycle(q3.c_2 item);
}
