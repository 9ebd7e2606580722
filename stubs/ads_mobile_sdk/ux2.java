/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the root trace creator.
 */
package ads_mobile_sdk;

import java.util.List;

public final class ux2 {
    public static rg3 a(ux2 creator, fw0 name, List attributes, kh3 options) {
        return new rg3();
    }
}
