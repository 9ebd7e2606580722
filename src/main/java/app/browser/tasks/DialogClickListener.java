/*
 * Dismisses its dialog on any click. onClick ignores kind and the view tapped, so every kind
 * behaves alike.
 */
package app.browser.tasks;

import android.app.Dialog;
import android.view.View;

/**
 * Click listeners on a dialog's own views, by kind. Kind 1 closes the dialog (the disclaimer's
 * button).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogClickListener(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
