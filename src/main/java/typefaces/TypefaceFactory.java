/*
 * Holds a single shared RequestHeaders created when the class loads.
 */
package typefaces;

import fontcompat.RequestHeaders;

/** The typeface builder in use. */
public final class TypefaceFactory {
    public static final RequestHeaders impl = new RequestHeaders();

    private TypefaceFactory() {
    }
}
