/*
 * An auto-complete text field used as the address bar. setWebListener routes key presses, keyboard
 * actions, focus changes and text edits to one WebListener, so that object has to implement all
 * four listener types.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.web.WebListener;

/**
 * The address bar: one line, suggestions below it as the user types.
 */
public class SearchView extends AppCompatAutoCompleteTextView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sends keys, the keyboard action, focus changes and typing to listener.
     */
    public final void setWebListener(WebListener listener) {
        setOnKeyListener(listener);
        setOnEditorActionListener(listener);
        setOnFocusChangeListener(listener);
        // addTextChangedListener adds to a list instead of replacing, so calling setWebListener
        // twice leaves both listeners receiving text changes, while the other three calls replace
        // the earlier listener.
        addTextChangedListener(listener);
    }
}
