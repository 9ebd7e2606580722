/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the loaded native ad: headline d, image e, body f, call to action g, icon m
 * (a word for each text, a solid drawable for each image); clicks go to its event callback.
 */
package ads_mobile_sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import y6.b_2;

public final class bu1 extends ov {
    public final CharSequence d = "Ad";
    public final Asset e = new Asset(new ColorDrawable(Color.LTGRAY), Uri.parse("placeholder:image"));
    public final CharSequence f = "Placeholder";
    public final CharSequence g = "Open";
    public final Asset m = new Asset(new ColorDrawable(Color.GRAY), Uri.parse("placeholder:icon"));
    public b_2 callback;

    public void setAdEventCallback(b_2 callback) {
        this.callback = callback;
    }

    public void click() {
        if (callback != null) {
            callback.a();
        }
    }

    /** An image asset: b the drawable, c its uri. */
    public static final class Asset {
        public final Object b;
        public final Object c;

        public Asset(Object drawable, Object uri) {
            this.b = drawable;
            this.c = uri;
        }
    }
}
