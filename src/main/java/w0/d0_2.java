/*
 * Extends g2.y_2's keyboard control by also driving a window insets controller. show asks the
 * controller to show the IME and then always runs the base show. hide runs the base hide only when
 * no controller is found; otherwise it may first hide through the InputMethodManager and then asks
 * the controller. h and i are public fields set after construction and read on every call.
 */
package w0;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows and hides the soft keyboard from API 30 on, through a WindowInsetsController: i when one
 * is given, else that of the view h; without either, the InputMethodManager way of g2.y_2
 * (DelegatingHandler kind 28).
 */
public class d0_2 extends g2.y_2 {
    public View h;
    public WindowInsetsController i;

    public d0_2(View view) {
        super(view);
    }

    private WindowInsetsController controller() {
        // A controller set in i wins over the view's; a view not attached to a window gives none.
        if (i != null)
            return i;
        return h != null ? h.getWindowInsetsController() : null;
    }

    @Override
    public void show() {
        WindowInsetsController controller = controller();
        if (controller != null)
            controller.show(WindowInsets.Type.ime());
        // The base show runs whether or not a controller was found.
        super.show();
    }

    @Override
    public void hide() {
        WindowInsetsController controller = controller();
        if (controller == null) {
            super.hide();
            return;
        }
        // When the window cannot control the IME insets, the input method manager hides it.
        AtomicBoolean imeControllable = new AtomicBoolean(false);
        // The check just after registering depends on the listener being called with the current
        // controllable types when it is added.
        WindowInsetsController.OnControllableInsetsChangedListener listener =
                (insetsController, typeMask) -> imeControllable.set((typeMask & WindowInsets.Type.ime()) != 0);
        controller.addOnControllableInsetsChangedListener(listener);
        if (!imeControllable.get() && h != null)
            ((InputMethodManager) h.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(h.getWindowToken(), 0);
        // Removed before hiding, so the listener serves only this one check.
        controller.removeOnControllableInsetsChangedListener(listener);
        // The controller is asked to hide the IME even after the manager has.
        controller.hide(WindowInsets.Type.ime());
    }
}
