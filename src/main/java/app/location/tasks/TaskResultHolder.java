/*
 * Adapts a result-holder callback to a Task. A delivered result is treated as a Status: success
 * completes the task with null and failure sets an ApiException. A failure reported directly also
 * sets an ApiException.
 */
package app.location.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultHolder implements BaseImplementation.ResultHolder {
    public final TaskCompletionSource taskSource;
    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setFailedResult(Status status) {
        this.taskSource.setException(new ApiException(status));
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setResult(Object result) {
        // A result that is not a Status throws ClassCastException here and leaves the task
        // incomplete.
        TaskUtil.setResultOrApiException((Status) result, null, this.taskSource);
    }

    public TaskResultHolder(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }
}
