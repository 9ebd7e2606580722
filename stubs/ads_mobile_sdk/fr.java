/*
 * Stand-in for the Google Mobile Ads SDK's protobuf byte string (the SDK is not served): an
 * immutable copy of some bytes.
 */
package ads_mobile_sdk;

public final class fr {
    private final byte[] bytes;

    public fr(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] b() {
        return bytes.clone();
    }
}
