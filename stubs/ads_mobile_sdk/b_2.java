/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a module of the loader graph; the stand-in loaders need none of its value.
 */
package ads_mobile_sdk;

import app.crypto.o1_2;

import javax.inject.Provider;

public final class b_2 implements Provider<Object> {
    public b_2(o1_2 dependency, int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
