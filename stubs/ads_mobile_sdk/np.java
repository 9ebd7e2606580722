/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a module of the loader graph; the stand-in loaders need none of its value.
 */
package ads_mobile_sdk;

import app.crypto.o1_2;

import javax.inject.Provider;

public final class np implements Provider<Object> {
    public np(ah0 load, ob1 format, n90 request, nj0 base, ob1 flag, o1_2 extra) {
    }

    @Override
    public Object get() {
        return null;
    }
}
