/*
 * Handles the search bar's paste popup, reading the clipboard fresh on each click. Paste puts the
 * trimmed clipboard text into the search field. Paste-and-go loads that text as a query and then
 * takes focus away from the search field. Every path returns false.
 */
package app.browser.listeners;

import android.content.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import kotlin.text.StringsKt;

import app.res2.IdResources;
import polaris.downloader.browser.activity.BrowserActivity;

public final class PasteMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final BrowserActivity browser;
    public final ClipboardManager clipboard;

    public PasteMenuListener(BrowserActivity browser, ClipboardManager clipboard) {
        this.browser = browser;
        this.clipboard = clipboard;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        int paste = IdResources.paste;
        BrowserActivity browser = this.browser;
        ClipboardManager clipboard = this.clipboard;
        if (itemId == paste) {
            TextView view = browser.searchView;
            // An empty clipboard pastes nothing.
            if (view != null && clipboard.getText() != null) {
                // Whitespace at both ends is trimmed, so a copied "cats " followed by a newline
                // becomes "cats".
                view.setText(StringsKt.trim((CharSequence) clipboard.getText().toString()).toString());
            }
        } else if (itemId == IdResources.pasteandgo) {
            // A clipboard with no text does nothing for paste-and-go either.
            if (clipboard.getText() == null) {
                return false;
            }
            String text = StringsKt.trim((CharSequence) clipboard.getText().toString()).toString();
            ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
            browser.loadQuery(text);
            // Focus is cleared only after loadQuery has been given the text, and only if the
            // search view exists.
            View view = browser.searchView;
            if (view != null) {
                view.clearFocus();
            }
        }
        return false;
    }
}
