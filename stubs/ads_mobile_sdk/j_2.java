/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the base of the SDK's protobuf lists (mutable unless made immutable).
 */
package ads_mobile_sdk;

import java.util.AbstractList;

public abstract class j_2 extends AbstractList {
    public boolean a;

    public j_2(boolean mutable) {
        this.a = mutable;
    }
}
