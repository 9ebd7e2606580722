/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a format configuration dependency of the component graph (inert).
 */
package ads_mobile_sdk;

import javax.inject.Provider;

public final class ab0 implements Provider<Object> {
    @Override
    public Object get() {
        return null;
    }
}
