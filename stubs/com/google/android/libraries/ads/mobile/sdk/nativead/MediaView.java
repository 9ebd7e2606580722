/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen) native media view (the SDK is not served):
 * a frame that shows the placeholder ad's image.
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
