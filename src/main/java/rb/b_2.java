/*
 * A single abstract method, so an implementation can be given as a lambda.
 */
package rb;

import y6.p_2;

/** Hears the result of an ad load that failed. */
public interface b_2 {
    void handleResult(p_2 result);
}
