/*
 * Turns the outcome of a location-settings check into the state of a Task, through a
 * TaskCompletionSource given at construction. A delivered result completes the task with a
 * LocationSettingsResponse on success. A failed status that carries a resolution fails the task
 * with a ResolvableApiException, and any other failure with a plain ApiException. A failure
 * reported without a result always becomes an ApiException.
 */
package app.location.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsResultHolder implements BaseImplementation.ResultHolder {
    public final TaskCompletionSource taskSource;

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setFailedResult(Status status) {
        this.taskSource.setException(new ApiException(status));
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setResult(Object result) {
        LocationSettingsResult locationSettingsResult = (LocationSettingsResult) result;
        Status status = locationSettingsResult.getStatus();
        boolean is_success = status.isSuccess();
        TaskCompletionSource taskCompletionSource = this.taskSource;
        if (is_success) {
            taskCompletionSource.setResult(new LocationSettingsResponse(locationSettingsResult));
        } else if (status.hasResolution()) {
            taskCompletionSource.setException(new ResolvableApiException(status));
        } else {
            taskCompletionSource.setException(new ApiException(status));
        }
    }

    public LocationSettingsResultHolder(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }
}
