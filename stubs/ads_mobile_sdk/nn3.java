/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an ad's layout: its frame (d) and two measured frames (g, i), each
 * with a flag telling whether it was measured (h, j).
 */
package ads_mobile_sdk;

import android.graphics.Rect;

public final class nn3 {
    public final Rect d;
    public final boolean h;
    public final Rect g;
    public final boolean j;
    public final Rect i;

    public nn3(Rect frame, boolean firstMeasured, Rect first, boolean secondMeasured, Rect second) {
        this.d = frame;
        this.h = firstMeasured;
        this.g = first;
        this.j = secondMeasured;
        this.i = second;
    }
}
