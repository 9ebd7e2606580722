/*
 * For every kind, a click runs the action and only then dismisses the dialog, so the action runs
 * while the dialog is still shown; which button was pressed is not checked.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * A confirming dialog button, by kind. Kind 0: runs the action (messages holds the dialog's
 * texts) and closes the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final String[] messages;
    public final Runnable action;

    public DialogButtonListener(int kind, String[] messages, Runnable action) {
        this.kind = kind;
        this.messages = messages;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.run();
        dialog.dismiss();
    }
}
