/*
 * Stand-in for a library internal that is not served, under the name the app's code calls: what
 * app.ui.callbacks.PolarisCallbacks kind 3 holds, made from a context (its application context).
 */
package w3;

import android.content.Context;

public final class d_2 {
    public final Context a;

    public d_2(Context context) {
        this.a = context.getApplicationContext();
    }
}
