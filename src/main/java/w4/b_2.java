/*
 * Returns the engine as a plain Object; failures surface as GeneralSecurityException.
 */
package w4;

import java.security.GeneralSecurityException;

/** A crypto engine policy: gives the engine instance for an algorithm name. */
public interface b_2 {
    Object h(String algorithm) throws GeneralSecurityException;
}
