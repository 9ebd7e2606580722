/*
 * A WebView whose assist and autofill hooks report only its id, class name, bounds, scroll offset
 * and visibility. Neither hook calls super, so no page content or child nodes reach the structure.
 * On API 26 and later, autofill also gets the view's autofill id.
 */
package polaris.downloader.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewStructure;
import android.webkit.WebView;

public final class AssistSafeWebView extends WebView {

    public AssistSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void populateStructure(ViewStructure viewStructure) {
        viewStructure.setId(getId(), null, null, null);
        viewStructure.setClassName(WebView.class.getName());
        viewStructure.setDimens(getLeft(), getTop(), getScrollX(), getScrollY(), getWidth(), getHeight());
        viewStructure.setVisibility(getVisibility());
    }

    @Override
    public final void dispatchProvideAutofillStructure(ViewStructure viewStructure, int i) {
        populateStructure(viewStructure);
        if (Build.VERSION.SDK_INT >= 26) {
            viewStructure.setAutofillId(getAutofillId());
        }
    }

    @Override
    public final void dispatchProvideStructure(ViewStructure viewStructure) {
        populateStructure(viewStructure);
    }
}
