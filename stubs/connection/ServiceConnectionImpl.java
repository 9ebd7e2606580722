/*
 * Stand-in for an internal of the Play hsdp client (not served): the ServiceConnection its
 * manager binds with (TaskRunner kind 3); a connected service is handed to kind 4.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import hsdpclient.ServiceConnectionManager;

public class ServiceConnectionImpl implements ServiceConnection {
    public final Object owner;

    public ServiceConnectionImpl(ServiceConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        new polaris.downloader.download.TaskRunner(4, service, this).run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionManager manager = (ServiceConnectionManager) this.owner;
        manager.service = null;
        manager.binding = false;
    }
}
