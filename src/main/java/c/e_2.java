/*
 * Binder interface that holds only its descriptor Eo.
 */
package c;

import android.os.IInterface;

public interface e_2 extends IInterface {

    String Eo = "android$support$customtabs$IEngagementSignalsCallback".replace('$', '.');
}
