/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the set of signal sources an engine asks (none here).
 */
package ads_mobile_sdk;

import java.util.Collections;
import java.util.Set;

public final class ia3 {
    public final Set a;

    public ia3() {
        this(Collections.emptySet());
    }

    public ia3(Set a) {
        this.a = a;
    }
}
