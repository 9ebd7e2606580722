/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an instance factory of the component graph.
 */
package ads_mobile_sdk;

import javax.inject.Provider;

public final class ob1 implements Provider<Object> {
    private final Object instance;

    private ob1(Object instance) {
        this.instance = instance;
    }

    public static ob1 a(Object instance) {
        return new ob1(instance);
    }

    @Override
    public Object get() {
        return instance;
    }
}
