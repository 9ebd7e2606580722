/*
 * Runs EmojiCompat over the newly typed range on each text change. The before and after callbacks
 * do nothing.
 */
package app.core;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Replaces the emoji typed into an edit text (MultiHolder's edit-text kind): each change is run
 * through EmojiCompat once it has loaded; until then, or in the layout editor, text is left as is.
 */
public final class Watcher implements TextWatcher {
    public final EditText editText;

    public Watcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before > count means text shrank, such as 3 chars replaced by 1, so there is nothing new
        // to process. Only Spannable text can carry emoji spans.
        if (editText.isInEditMode() || !EmojiCompat.isConfigured() || before > count || !(s instanceof Spannable)) {
            return;
        }
        // Changes made before loading succeeds are never processed later.
        if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Only the inserted range from start to start + count is processed, with no cap on the
            // number of emoji.
            EmojiCompat.get().process(s, start, start + count, Integer.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_DEFAULT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
