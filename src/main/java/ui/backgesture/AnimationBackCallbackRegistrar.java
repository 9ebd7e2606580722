/*
 * A registrar variant whose callbacks also forward gesture start, progress and cancel events, not
 * just the final invoke.
 */
package ui.backgesture;

import android.window.OnBackInvokedCallback;

public final class AnimationBackCallbackRegistrar extends BackCallbackRegistrar {
    @Override
    public final OnBackInvokedCallback createCallback(BackCallback backCallback) {
        return new AnimationBackCallback(this, backCallback);
    }
}
