/*
 * Dialog button listener whose data and input change meaning with kind. Kind 0 treats data as a
 * String array and input as a HomeItemAction. For each array entry, it asks DownloadManager2 to
 * pause the tasks whose ids are in the action's target. Any other kind reads the EditText's text
 * and passes it to the PromptCallback's onText.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import briderix.HomeItemAction;

import polaris.downloader.download.DownloadManager2;

import prompts.PromptCallback;

public final class TextDialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object input;
    public final Object data;

    public TextDialogClickHandler(int kind, Object data, Object input) {
        this.kind = kind;
        this.data = data;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                int size = ((String[]) data).length;
                boolean[] itemSelected = new boolean[size];
                for (int j = 0; j < size; ++j) {
                    HomeItemAction target = (HomeItemAction) input;
                    DownloadManager2.getInstance().setTasksPaused((long[]) target.target, true);
                }
                break;
            }
            default: {
                PromptCallback target2 = (PromptCallback) data;
                EditText editView = (EditText) input;
                // The text is passed exactly as typed; an empty field gives an empty string.
                String text = editView.getText().toString();

                target2.onText(text);
                break;
            }
        }
    }
}
