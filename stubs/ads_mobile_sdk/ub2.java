/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the collector of parse errors
 * (messages in s).
 */
package ads_mobile_sdk;

import java.util.ArrayList;

public class ub2 {
    public final ArrayList s = new ArrayList();
}
