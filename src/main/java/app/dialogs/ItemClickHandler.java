/*
 * Dialog button listener that runs its ActionItem's callback when clicked. All six cases (0 to 5)
 * and the default do the same thing, and the clicked button index is not used. DialogHelper
 * creates it with kinds 3 to 6.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ItemClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final ActionItem item;

    public ItemClickHandler(ActionItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                item.invoke();
                break;
            }
            case 1: {
                item.invoke();
                break;
            }
            case 2: {
                item.invoke();
                break;
            }
            case 3: {
                item.invoke();
                break;
            }
            case 4: {
                item.invoke();
                break;
            }
            case 5: {
                item.invoke();
                break;
            }
            default: {
                item.invoke();
                break;
            }
        }
    }
}
