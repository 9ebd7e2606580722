/*
 * One Function1 serving two roles, chosen by kind when it is built; invoke always returns Unit.
 */
package tasks;

import android.app.Dialog;

import app.dialogs.ActionItem;
import functions.Function1;
import kotlin.Unit;

/**
 * Callbacks by kind. Kind 4: a list dialog's row was tapped, its item runs. Kind 5: closes the
 * list dialog after a tap.
 */
public final class TaggedCallback implements Function1 {
    public final int kind;
    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object item) {
        switch (kind) {
            case 4:
                ((ActionItem) item).invoke();
                break;
            default:
                ((Dialog) target).dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
}
