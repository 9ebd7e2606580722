/*
 * Pairs an int, used by DialogHelper as a button's text resource id, with a callback that invoke()
 * runs.
 */
package app.dialogs;

import functions.Function0;

public final class ActionItem {
    public final int index;
    public final Function0 callback;

    public ActionItem(int intValue, Function0 callback) {
        this.index = intValue;
        this.callback = callback;
    }

    public final void invoke() {
        callback.invoke();
    }
}
