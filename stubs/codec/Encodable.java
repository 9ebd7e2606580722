/*
 * Stand-in for an internal of the Google Mobile Ads SDK'"'"'s protobuf runtime (not served), under the
 * name the app'"'"'s code calls: the enum value of a wire number.
 */
package codec;

public interface Encodable {
    Object resolveEnumValue(int number);
}
