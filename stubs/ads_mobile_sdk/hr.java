/*
 * Stand-in for the Google Mobile Ads SDK's protobuf byte string factory (the SDK is not served):
 * a(bytes, offset, length) copies that range into a byte string.
 */
package ads_mobile_sdk;

import java.util.Arrays;

public final class hr {
    private hr() {
    }

    public static fr a(byte[] bytes, int offset, int length) {
        // An offset plus length running past the array's end gives zero padding in this stub,
        // unlike protobuf's ByteString.copyFrom, which throws IndexOutOfBoundsException.
        return new fr(Arrays.copyOfRange(bytes, offset, offset + length));
    }
}
