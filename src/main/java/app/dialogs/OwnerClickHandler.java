/*
 * Dialog button listener that reports a choice to a PromptCallback. Kind 0 sends onChoice(0), kind
 * 1 sends onChoice(1), and any other kind calls no callback method. A null owner is allowed, in
 * which case the click has no effect. The clicked button index is ignored; kind alone decides the
 * value sent.
 */
package app.dialogs;

import android.content.DialogInterface;

import prompts.PromptCallback;

public final class OwnerClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final PromptCallback owner;

    public OwnerClickHandler(PromptCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                PromptCallback callback = owner;
                if (callback != null) {
                    callback.onChoice(0);
                }
                break;
            }
            case 1: {
                PromptCallback callback = owner;
                if (callback != null) {
                    callback.onChoice(1);
                }
                break;
            }
            default: {
                PromptCallback callback = owner;
                if (callback != null) {
                    callback.getClass();
                }
                break;
            }
        }
    }
}
