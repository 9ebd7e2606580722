/*
 * Binder interface that holds only its descriptor Fo.
 */
package c;

import android.os.IInterface;

public interface f_2 extends IInterface {

    String Fo = "android$support$customtabs$IPostMessageService".replace('$', '.');
}
