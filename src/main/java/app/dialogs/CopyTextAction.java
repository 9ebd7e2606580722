/*
 * Copies a fixed string to the clipboard through the ClipboardManager held by the model. kind 0,
 * kind 1 and any other value all do the same copy, so kind does not change the result.
 */
package app.dialogs;

import android.content.ClipboardManager;

import fa.AppModel;
import util.CommonHelper;
import kotlin.Unit;

public final class CopyTextAction implements functions.Function0 {
    public final AppModel model;
    public final String text;
    public final int kind;

    public CopyTextAction(AppModel model, String text, int kind) {

        this.kind = kind;
        this.model = model;
        this.text = text;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                AppModel firstModel = this.model;
                String firstText = this.text;
                // The model's systemService must be a ClipboardManager, or this cast throws
                // ClassCastException.
                CommonHelper.copyToClipboard((ClipboardManager) firstModel.systemService, firstText);
                return Unit.INSTANCE;
            case 1:
                AppModel secondModel = this.model;
                String secondText = this.text;
                CommonHelper.copyToClipboard((ClipboardManager) secondModel.systemService, secondText);
                return Unit.INSTANCE;
        }
        AppModel model = this.model;
        String text = this.text;
        CommonHelper.copyToClipboard((ClipboardManager) model.systemService, text);
        return Unit.INSTANCE;
    }
}
