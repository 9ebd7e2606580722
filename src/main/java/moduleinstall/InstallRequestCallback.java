/*
 * Completes one TaskCompletionSource from whichever module-install reply arrives, using the
 * requestType fixed at construction to decide which reply counts. Codes map one to one: 0 takes
 * the ModuleAvailabilityResponse, 1 the status-only reply, 2 the ModuleInstallResponse and 3 the
 * ModuleInstallIntentResponse. A matching reply sets its object as the result when the Status
 * succeeds, or an API exception otherwise.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

// Only the callback that matches requestType completes the task; the others fall back to the base class.
public final class InstallRequestCallback extends zaa {
    /**
     * Only 0 to 3 match an override; any other value sends every reply to the base class.
     */
    public final int requestType;
    public final TaskCompletionSource taskSource;

    public InstallRequestCallback(int requestType, TaskCompletionSource taskSource) {
        this.requestType = requestType;
        this.taskSource = taskSource;
    }

    @Override
    public final void zab(Status status) {
        switch (this.requestType) {
            case 1:
                // The status-only reply has no payload, so a successful task ends with a null
                // result.
                TaskUtil.trySetResultOrApiException(status, null, this.taskSource);
                return;
            default:
                super.zab(status);
                return;
        }
    }

    @Override
    public final void zac(Status status, ModuleInstallIntentResponse moduleInstallIntentResponse) {
        switch (this.requestType) {
            case 3:
                TaskUtil.trySetResultOrApiException(status, moduleInstallIntentResponse, this.taskSource);
                return;
            default:
                super.zac(status, moduleInstallIntentResponse);
                return;
        }
    }

    @Override
    public final void zad(Status status, ModuleInstallResponse moduleInstallResponse) {
        switch (this.requestType) {
            case 2:
                TaskUtil.trySetResultOrApiException(status, moduleInstallResponse, this.taskSource);
                return;
            default:
                super.zad(status, moduleInstallResponse);
                return;
        }
    }

    @Override
    public final void zae(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        switch (this.requestType) {
            case 0:
                // For example, requestType 0 with a successful status yields the availability
                // response as the task result, while a failure status yields an ApiException
                // instead.
                TaskUtil.trySetResultOrApiException(status, moduleAvailabilityResponse, this.taskSource);
                return;
            default:
                super.zae(status, moduleAvailabilityResponse);
                return;
        }
    }
}
