package app.dispatch;

import settings.AppSettings;
import storage.StorageProvider;

import java.util.concurrent.Executor;

/**
 * Fixed group of shared services passed around as one value; the fields never change after
 * construction.
 */
public final class ServiceBundle {
  public final Executor executor;
  public final AppSettings settings;
  public final SensorHub sensorHub;
  public final StorageProvider storage;

  public ServiceBundle(Executor executor, AppSettings settings, 
                       SensorHub sensorHub, StorageProvider storage) {
    this.executor = executor;
    this.settings = settings;
    this.sensorHub = sensorHub;
    this.storage = storage;
  }
}
