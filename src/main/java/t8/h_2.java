/*
 * Holds one static java.util.logging Logger named after this class.
 */
package t8;

import java.util.logging.Logger;

/** The logger close-time exceptions are reported to when they can't be kept as suppressed. */
public final class h_2 {
    public static final Logger a = Logger.getLogger(h_2.class.getName());

    private h_2() {
    }
}
