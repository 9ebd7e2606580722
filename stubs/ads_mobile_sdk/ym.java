/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the native loader module: builds the native loader (on2).
 */
package ads_mobile_sdk;

import app.crypto.o1_2;

import javax.inject.Provider;

public final class ym implements Provider<Object> {
    public ym(o1_2 loader, ah0 core, ob1 request, nj0 empty, o1_2 timing, o1_2 gate, nj0 base, ob1 format,
            o1_2 dispatch, ob1 flag, nj0 config, ab0 nativeConfig, ob1 count, nj0 delay) {
    }

    @Override
    public Object get() {
        return new on2();
    }
}
