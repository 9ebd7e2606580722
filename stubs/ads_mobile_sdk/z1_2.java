/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an enum value known by its number (c maps the numbers to the values).
 */
package ads_mobile_sdk;

import android.util.SparseArray;

public final class z1_2 {
    public static final SparseArray<z1_2> c = new SparseArray<>();

    public final int number;

    public z1_2(int number) {
        this.number = number;
        c.put(number, this);
    }
}
