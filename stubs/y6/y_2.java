/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an ad's response info: the adapter class name, the
 * response id, its extras, the adapter that served it and the loaded adapters.
 */
package y6;

import android.os.Bundle;

public final class y_2 {
    public final String a;
    public final String b;
    public final Bundle c;
    public final Object d;
    public final Object e;

    public y_2(String adapterClassName, String responseId, Bundle extras, Object adapter, Object adapters) {
        this.a = adapterClassName;
        this.b = responseId;
        this.c = extras;
        this.d = adapter;
        this.e = adapters;
    }
}
