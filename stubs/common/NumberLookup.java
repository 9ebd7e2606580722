/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the lookup of a protobuf enum value by its number.
 */
package common;

public interface NumberLookup {
    Object findValueByNumber(int number);
}
