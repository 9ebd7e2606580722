package app.web;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Everything the address bar reports: keys, the keyboard's action, focus and typing. SearchView
 * hands all of it to one listener.
 */
public interface WebListener extends View.OnKeyListener, TextView.OnEditorActionListener, View.OnFocusChangeListener, TextWatcher {
}
