/*
 * A dialog click listener that reads an EditText when pressed and hands its text to a callback.
 */
package listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import functions.Function1;

/**
 * Dialog button listener by kind. Kind 3: the OK of an edit-text dialog; passes the entered text to
 * the callback.
 */
public final class TaggedClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function1 callback;
    public final EditText editText;

    public TaggedClickListener(int kind, Function1 callback, EditText editText) {
        this.kind = kind;
        this.callback = callback;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read at click time and passed as typed, with no trimming, so an empty field
        // gives an empty string.
        callback.invoke(editText.getText().toString());
    }
}
