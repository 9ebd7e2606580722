package app.dispatch;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

/**
 * Fixed group of shared services passed around as one value; the fields never change after
 * construction. They are the datatransport work initializer's: its executor, event store, work
 * scheduler and synchronization guard (TaskRouter's last kind schedules the stored contexts).
 */
public final class ServiceBundle {
  public final Executor executor;
  public final EventStore settings;
  public final WorkScheduler sensorHub;
  public final SynchronizationGuard storage;

  public ServiceBundle(Executor executor, EventStore settings, 
                       WorkScheduler sensorHub, SynchronizationGuard storage) {
    this.executor = executor;
    this.settings = settings;
    this.sensorHub = sensorHub;
    this.storage = storage;
  }
}
