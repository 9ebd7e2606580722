/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the frame a banner ad view is shown in.
 */
package ads_mobile_sdk;

import android.content.Context;
import android.widget.FrameLayout;

public final class fv2 extends FrameLayout {
    public final Object options;

    public fv2(Context context, Object options) {
        super(context);
        this.options = options;
    }
}
