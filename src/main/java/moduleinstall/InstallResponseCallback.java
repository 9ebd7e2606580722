/*
 * Handles the install reply for a request that also registered an InstallStatusListener. The
 * reply's response is kept in a shared AtomicReference, the task is completed without a value, and
 * the listener is removed from the client when the conditions below hold.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class InstallResponseCallback extends zaa {
    public final zay client;
    /**
     * Supplied by the creator; a null response leaves any earlier value in place.
     */
    public final AtomicReference responseRef;
    public final TaskCompletionSource taskSource;
    public final InstallStatusListener listener;

    public InstallResponseCallback(zay client, AtomicReference responseRef, TaskCompletionSource taskSource, InstallStatusListener listener) {
        this.client = client;
        this.responseRef = responseRef;
        this.taskSource = taskSource;
        this.listener = listener;
    }

    @Override
    public final void zad(Status status, ModuleInstallResponse moduleInstallResponse) {
        if (moduleInstallResponse != null) {
            this.responseRef.set(moduleInstallResponse);
        }
        TaskUtil.trySetResultOrApiException(status, (Object) null, this.taskSource);
        // Unregister the status listener on failure or when the response's zaa() flag is set
        if (!status.isSuccess() || (moduleInstallResponse != null && moduleInstallResponse.zaa())) {
            // The key is rebuilt from the same listener and tag, so it must equal the key used at
            // registration for the removal to find it.
            this.client.doUnregisterEventListener(ListenerHolders.createListenerKey(this.listener, "InstallStatusListener"), 27306);
        }
    }
}
