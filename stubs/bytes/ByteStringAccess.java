/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the byte access of its byte strings.
 */
package bytes;

import ads_mobile_sdk.ws3;

public interface ByteStringAccess {
    byte byteAt(ws3 data, int i);

    ws3 copyRange(ws3 data, int from, int to);
}
