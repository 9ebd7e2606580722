/*
 * Receives module-install status updates and forwards each one to the held listener by giving the
 * ListenerHolder a new InstallStatusNotifier, which the holder runs on its own executor or looper.
 */
package moduleinstall;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.zag;

public final class InstallStatusCallback extends zag {
    public final ListenerHolder listenerHolder;

    public InstallStatusCallback(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void zab(ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.listenerHolder.notifyListener(new InstallStatusNotifier(moduleInstallStatusUpdate));
    }
}
