/*
 * A plain holder: both references are final and set once by the constructor, and the event store
 * is typed only as Object.
 */
package z4;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * The scheduler's parts its store step (RaceContinuation.execute) uses: the work scheduler a
 * that plans the upload, and the event store d.
 */
public final class a_2 {
    public final WorkScheduler a;
    public final Object d;

    public a_2(WorkScheduler workScheduler, Object eventStore) {
        this.a = workScheduler;
        this.d = eventStore;
    }
}
