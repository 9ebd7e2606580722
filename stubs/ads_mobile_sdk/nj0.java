/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a caching provider of the component graph (gets its delegate once).
 */
package ads_mobile_sdk;

import javax.inject.Provider;

public final class nj0 implements Provider<Object> {
    private final Provider<?> delegate;
    private boolean done;
    private Object value;

    public nj0(Provider<?> delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized Object get() {
        if (!done) {
            value = delegate.get();
            done = true;
        }
        return value;
    }
}
