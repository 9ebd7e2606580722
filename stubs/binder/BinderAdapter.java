/*
 * Stand-in for an internal of Play Core'"'"'s hsdp client (not served), under the name the app'"'"'s
 * code calls: turns a service binder into the service interface.
 */
package binder;

import android.os.IBinder;

public interface BinderAdapter {
    Object asHsdpInterface(IBinder binder);
}
