/*
 * Delivers one install status update: ListenerHolder passes the held listener to notifyListener,
 * which casts it to InstallStatusListener and calls onInstallStatusUpdated. onNotifyListenerFailed
 * is empty, so a delivery that finds no listener is dropped without notice.
 */
package moduleinstall;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class InstallStatusNotifier implements ListenerHolder.Notifier {
    public final ModuleInstallStatusUpdate installStatusUpdate;

    public InstallStatusNotifier(ModuleInstallStatusUpdate installStatusUpdate) {
        this.installStatusUpdate = installStatusUpdate;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((InstallStatusListener) obj).onInstallStatusUpdated(this.installStatusUpdate);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
