/*
 * Stand-in for an internal of the Play hsdp client (not served): binds its service, queues work
 * until it is connected (TaskRunner kinds 3 and 4) and tells its clients.
 */
package hsdpclient;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceConnectionManager {
    public interface BinderConverter {
        Object asInterface(IBinder binder);
    }

    public final Context context;
    public final Intent intent;
    public final BinderConverter binderConverter;
    public IInterface service;
    public boolean binding;
    public ServiceConnection connection;
    public final ArrayList pendingTasks = new ArrayList();
    public final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();
    public IBinder.DeathRecipient deathRecipient;

    public ServiceConnectionManager(Context context, Intent intent, BinderConverter binderConverter) {
        this.context = context;
        this.intent = intent;
        this.binderConverter = binderConverter;
    }
}
