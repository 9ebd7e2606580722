/*
 * Keyboard control for one view. show picks a view that can take input and posts the showSoftInput
 * call to it. hide drops the keyboard through the view's window token. Both do nothing when the
 * view is null.
 */
package g2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view through the InputMethodManager: the controller
 * used below API 30, where there is no WindowInsetsController (DelegatingHandler kind 28).
 */
public class y_2 {
    private final View view;

    public y_2(View view) {
        this.view = view;
    }

    public void show() {
        if (view == null)
            return;
        // The keyboard goes to the view if it edits text, else to whatever has focus in its window.
        View target = view;
        // isInEditMode is true only in layout tools; there, and for text editors, the view itself
        // takes focus.
        if (target.isInEditMode() || target.onCheckIsTextEditor())
            target.requestFocus();
        else
            target = target.getRootView().findFocus();
        // When nothing in the window has focus, the window's content view is used instead.
        if (target == null)
            target = view.getRootView().findViewById(android.R.id.content);
        // Only a view whose window has focus can get the keyboard; otherwise show does nothing.
        if (target != null && target.hasWindowFocus()) {
            View focused = target;
            // Posted so it runs after the current message, once the focus request above has taken
            // effect.
            focused.post(() -> ((InputMethodManager) focused.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(focused, 0));
        }
    }

    public void hide() {
        // Goes by the window token, so whichever view of that window holds the keyboard loses it;
        // a detached view gives a null token.
        if (view != null)
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
