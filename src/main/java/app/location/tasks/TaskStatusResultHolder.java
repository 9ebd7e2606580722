/*
 * Completes a TaskCompletionSource from a Status-valued result: success gives a null result and
 * failure an ApiException. A failure reported directly also becomes an ApiException, and the
 * source must be non-null from construction on.
 */
package app.location.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusResultHolder implements BaseImplementation.ResultHolder {
    public final TaskCompletionSource taskSource;
    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setFailedResult(Status status) {
        // A null status returns without touching the task, so the task stays pending unless
        // setResult is called later.
        if (status == null) {
            return;
        }
        this.taskSource.setException(new ApiException(status));
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setResult(Object result) {
        TaskUtil.setResultOrApiException((Status) result, null, this.taskSource);
    }

    public TaskStatusResultHolder(TaskCompletionSource taskCompletionSource) {
        // A null source fails here with NullPointerException rather than later, when a result
        // arrives.
        Preconditions.checkNotNull(taskCompletionSource);
        this.taskSource = taskCompletionSource;
    }
}
