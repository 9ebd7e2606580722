/*
 * Holds the dialog's action next to the click handler. onClick ignores which button fired and only
 * dismisses the dialog it is given.
 */
package gi;

import android.content.DialogInterface;

/**
 * The declining button of a confirm dialog: closes the dialog and leaves its action unrun.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public DialogActionListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
