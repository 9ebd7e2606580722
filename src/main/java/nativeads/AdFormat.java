/*
 * Three ad format kinds: native, custom native and banner.
 */
package nativeads;

public enum AdFormat {
    NATIVE,
    CUSTOM_NATIVE,
    BANNER
}
