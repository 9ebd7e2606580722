/*
 * Drives the browser's search field. The Enter key or an editor action submits the field's text
 * through loadQuery, focus changes switch between editing and showing the page URL, and every edit
 * strips styling spans. Submitting hides the soft keyboard, loads the query and then calls update
 * on the current tab. onEditorAction and onKey follow that same sequence.
 */
package app.browser.listeners;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.web.BrowserTab;
import app.web.WebListener;
import analytics.Analytics;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.view.SearchView;

public final class SearchInputListener implements View.OnKeyListener, TextView.OnEditorActionListener, View.OnFocusChangeListener, WebListener, TextWatcher {
    public final BrowserActivity activity;

    public SearchInputListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Keep the search field plain: drop any pasted styling
        for (Object obj : editable.getSpans(0, editable.length(), CharacterStyle.class)) {
            editable.removeSpan(obj);
        }
        // Character styles and paragraph styles are separate span types, so each gets its own pass
        // over the whole text. getSpans returns an array, so removing spans inside the loop does
        // not disturb the iteration.
        for (Object obj2 : editable.getSpans(0, editable.length(), ParagraphStyle.class)) {
            editable.removeSpan(obj2);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action ids 2 to 6 all submit, and so does the Enter key (key code 66).
        if (i == 2 || i == 6 || i == 5 || i == 4 || i == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            BrowserActivity browserActivity = this.activity;
            // With no search view nothing is loaded, but the current tab is still updated and the
            // action is still consumed.
            SearchView searchView = browserActivity.searchView;
            if (searchView != null) {
                InputMethodManager inputMethodManager = browserActivity.inputMethodManager;
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                browserActivity.loadQuery(searchView.getText().toString());
            }
            BrowserTab browserTab = browserActivity.getTabManager().currentTab;
            if (browserTab != null) {
                browserTab.update();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        BrowserActivity browserActivity = this.activity;
        BrowserTab browserTab = browserActivity.getTabManager().currentTab;
        // On focus loss, loading stays shown while progress is below 100, and a missing WebView
        // counts as 100. For example, progress 40 keeps loading on. The field is then reset to the
        // tab's URL. With no current tab, neither branch runs.
        if (!z && browserTab != null) {
            WebView webView = browserTab.webView;
            browserActivity.setLoading((webView != null ? webView.getProgress() : 100) < 100);
            browserActivity.setUrlText(browserTab.getUrl(), false);
        } else if (z && browserTab != null) {
            ((SearchView) view).selectAll();
            // The focused field shows focusDrawable in its right compound-drawable slot, and
            // currentDrawable records which drawable is on display. The cast above requires the
            // focused view to be a SearchView.
            Drawable drawable = browserActivity.focusDrawable;
            browserActivity.currentDrawable = drawable;
            TextView textView = browserActivity.searchView;
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
            }
        }
        if (z) {
            Analytics.logEvent(null, "home_search_bar_click");
        }
        // Focus loss hides the soft keyboard even when there is no current tab.
        if (!z) {
            View view2 = browserActivity.searchView;
            if (view2 != null) {
                InputMethodManager inputMethodManager = browserActivity.inputMethodManager;
                inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only key code 66 is handled; other keys return false so normal processing goes on. The
        // key-down submits; the key-up of the same press is consumed without a second submit.
        if (i != 66) {
            return false;
        }
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        BrowserActivity browserActivity = this.activity;
        SearchView searchView = browserActivity.searchView;
        if (searchView != null) {
            InputMethodManager inputMethodManager = browserActivity.inputMethodManager;
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            browserActivity.loadQuery(searchView.getText().toString());
        }
        BrowserTab browserTab = browserActivity.getTabManager().currentTab;
        if (browserTab != null) {
            browserTab.update();
        }
        return true;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
