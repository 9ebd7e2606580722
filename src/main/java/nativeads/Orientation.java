/*
 * Orientation choices; NativeAdBase starts from UNKNOWN.
 */
package nativeads;

public enum Orientation {
    UNKNOWN,
    ANY,
    LANDSCAPE,
    PORTRAIT,
    SQUARE
}
