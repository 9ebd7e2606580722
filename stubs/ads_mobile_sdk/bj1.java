/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the protobuf runtime's invalid-message
 * exception.
 */
package ads_mobile_sdk;

import java.io.IOException;

public class bj1 extends IOException {
    public bj1(String message) {
        super(message);
    }
}
