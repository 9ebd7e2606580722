package app.dialogs;

import functions.Action;

/**
 * Pairs a string resource id, used for button labels, with the action that the button runs.
 */
public final class ActionItem {
    public final int index;
    public final Action callback;

    public ActionItem(int intValue, Action callback) {
        this.index = intValue;
        this.callback = callback;
    }

    public final void invoke() {
        callback.invoke();
    }
}
