/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the factory of a store's default state (an empty
 * state.StateHolder); misc.SharedHelper kind 20 provides it.
 */
package factories;

import state.StateHolder;

public final class DefaultFactory implements Factory {
    private static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    public static DefaultFactory create() {
        return INSTANCE;
    }

    @Override
    public Object createDefaultInstance() {
        return new StateHolder();
    }
}
