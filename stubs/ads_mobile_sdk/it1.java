/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a loaded native ad's info: kind
 * b_4, a, text assets d, image f, icon g, media k, video marker m, extras r, the mapper's click and
 * impression handling s and t, the AdChoices placement u.
 */
package ads_mobile_sdk;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class it1 {
    public gt1 b_4;
    public int a;
    public final Map d = new LinkedHashMap();
    public zf1 f;
    public zf1 g;
    public Object k;
    public bw2 m;
    public Bundle r;
    public boolean s;
    public boolean t;
    public y6.a_2 u;
}
