package app.browser.listeners;

import android.content.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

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
        // The menu is closed either way, because false is always returned even for handled items.
        int itemId = item.getItemId();
        int paste = IdResources.paste;
        BrowserActivity browser = this.browser;
        ClipboardManager clipboard = this.clipboard;
        if (itemId == paste) {
            TextView view = browser.searchView;
            if (view != null) {
                // clipboard.getText() is dereferenced without a check, so an empty clipboard
                // throws here.
                view.setText(rd.i.o0(clipboard.getText().toString()).toString());
            }
        } else if (itemId == IdResources.pasteandgo) {
            String text = rd.i.o0(clipboard.getText().toString()).toString();
            ViewGroup.LayoutParams layoutParams = BrowserActivity.placeholderParams;
            // Paste-and-go loads the trimmed text first, then drops focus from the search field.
            browser.loadQuery(text);
            View view = browser.searchView;
            if (view != null) {
                view.clearFocus();
            }
        }
        return false;
    }
}
