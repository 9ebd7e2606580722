package s;

import android.os.Binder;
import android.os.IBinder;

import c.b_2;

/**
 * Stand-in for the Custom Tabs callback binder (androidx.browser is not served): the local side
 * of c.b_2 that a new session hands to the service.
 */
public abstract class g_2 extends Binder implements b_2 {
    /**
     * No onTransact here, unlike the AIDL stub, so binder calls reach no callback method.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }
}
