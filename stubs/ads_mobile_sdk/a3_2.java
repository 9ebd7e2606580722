/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a module of the loader graph; the stand-in loaders need none of its value.
 */
package ads_mobile_sdk;

import javax.inject.Provider;

public final class a3_2 implements Provider<Object> {
    public a3_2(ob1 first, ob1 second, ob1 third) {
    }

    @Override
    public Object get() {
        return null;
    }
}
