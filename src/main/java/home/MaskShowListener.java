package home;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the edit-mask slide-in; the mask stays as it lands, so no callback does anything.
 */
public final class MaskShowListener extends AnimatorListenerAdapter {
}
