package filetype;

import androidx.webkit.WebViewStartUpResult;

/**
 * Merged class picked by kind. Kind 17 is the start-up result handed to a WebView start-up callback
 * when no timing data is available; it carries nothing.
 */
public final class FileTypeSelector implements WebViewStartUpResult {
    public final int kind;

    public FileTypeSelector(int kind) {
        this.kind = kind;
    }
}
