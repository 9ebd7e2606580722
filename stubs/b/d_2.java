/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the static defaults module of the loader graph (inert).
 */
package b;

import javax.inject.Provider;

public final class d_2 implements Provider<Object> {
    @Override
    public Object get() {
        return null;
    }
}
