/*
 * Runs one branch of work, picked by a kind fixed at construction, on an untyped target and
 * payload. The branches queue a download request's values for the database and delete its rows,
 * preallocate a part file, and bind a remote service while flushing the tasks queued during the
 * bind. Others deliver results to listeners and drive executors: a serial chain, a coroutine
 * dispatcher batch and a sequential queue worker. For kind 12 the object is a SequentialExecutor's
 * worker, and payload is reused as the task currently running, which toString reports. Callers
 * must pair each kind with a target and payload of the types its branch casts to, or run throws
 * ClassCastException.
 */
package polaris.downloader.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import app.core.MultiHolder;
import allocation.AllocationCallback;
import analytics.Analytics;
import concurrent.SequentialExecutor;
import callbacks.ListCallback;
import connection.ServiceConnectionImpl;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.Segment;
import app.shared.data.DownloadDatabase;
import app.misc.DelegatingHandler;
import dispatchers.BoundedDispatcher;
import executors.SerialExecutor;
import androidx.core.provider.FontsContractCompat;
import hsdpclient.HsdpClient;
import hsdpclient.ServiceConnectionManager;
import hsdpclient.SessionCallback;
import hsdpservice.HsdpService;
import hsdpservice.HsdpServiceProxy;
import jobs.QueuedJob;
import observers.ValueObserver;
import presenter.PreferenceValue;
import polaris.downloader.BrowserApp;
import preferences.Preferences;
import sources.ValueSource;
import utils.ThreadHandlers;
import ui.MainThreadAction;
import app.files.FileViewHolder;

public final class TaskRunner implements Runnable {
    public final int kind;
    /**
     * Not final because kinds 12 and 15 overwrite it with the task they are about to run.
     */
    public Object payload;
    public final Object target;

    public TaskRunner(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Takes payload before target; the boolean only tells this overload apart from the
     * three-argument one.
     */
    public TaskRunner(int kind, Object payload, Object target, boolean reversed) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Worker for a SequentialExecutor; payload stays null until drainQueue picks a task.
     */
    public TaskRunner(SequentialExecutor exec) {
        super();
        kind = 12;
        target = exec;
    }

    @Override
    public String toString() {
        // Only sequential-executor workers get the custom text, and a running task is shown in
        // preference to the executor's state.
        if (kind != 12) {
            return super.toString();
        }
        Runnable r = (Runnable) payload;
        if (r != null) {
            return "SequentialExecutorWorker{running=" + r + "}";
        }
        int state = ((SequentialExecutor) target).state;
        String label;
        // Maps the executor's state code to a label, e.g. 4 gives state=RUNNING; an unknown code
        // prints null.
        switch (state) {
            case 1: label = "IDLE";    break;
            case 3: label = "QUEUED";  break;
            case 2: label = "QUEUING"; break;
            case 4: label = "RUNNING"; break;
            default: label = "null";   break;
        }
        return "SequentialExecutorWorker{state=" + label + "}";
    }

    //////////////////////////////////////////////////////////////////////
    // run() dispatches based on kind
    //////////////////////////////////////////////////////////////////////
    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                DownloadController host = (DownloadController) target;

                // The request's row values and a MultiHolder holding the controller and request go
                // to a QueuedJob posted to ThreadHandlers handler 1, which works against the
                // controller's database.
                ContentValues cv = ((Request) payload).toContentValues();
                MultiHolder call = new MultiHolder(7, host, (Request) payload, false);
                host.database.getClass();
                Handler h = ThreadHandlers.getHandler(1);
                ThreadHandlers.post(1, new QueuedJob(host.database, cv, h, call, 5));

                Preferences switchPrefs = BrowserApp.instance.preferences;
                // The analytics event fires only while the stored flag is false; setting it right
                // after makes it a one-time event for these preferences.
                if (!(Boolean) switchPrefs.mainAdSwitchOpened.getValue(switchPrefs, Preferences.delegatedProperties[52])) {
                    Analytics.logEvent(null, "ad_switch_main_open");
                    // Persist the flag through the delegated preference property
                    Preferences preferences = BrowserApp.instance.preferences;
                    preferences.mainAdSwitchOpened.setValue(preferences, Preferences.delegatedProperties[52], Boolean.TRUE);
                }

                // Posted once the database job is queued, through the controller's scheduler
                // rather than handler 1.
                host.scheduler.post(new MainThreadAction(5));
                return;
            }

            case 1: {
                Thread.currentThread().getId();
                DownloadFile dfile = (DownloadFile) target;
                // The part file's lock keeps its workers' writes out while the space is prepared.
                synchronized (dfile) {
                // A negative size is raised to 1, which sends it to the growing branch below.
                if (dfile.fileSize < 0.0f) {
                    dfile.fileSize = 1.0f;
                }
                float fileSize = dfile.fileSize;
                AllocationCallback notifier = (AllocationCallback) payload;

                // Above the threshold write at the end position, otherwise grow the file in 1 MiB steps
                if (fileSize > 102400.0f) {
                    try {
                        // The encoded metadata is written at offset totalLength, right after the
                        // data area, so the file ends up longer than the data itself.
                        long pos = dfile.metadata.totalLength;
                        dfile.raf.seek(pos);
                        dfile.raf.write(FileMetadata.encode(dfile.metadata));
                        // Result codes for the callback: 0 when done, -1 on IOException; the
                        // growing branch also reports 1 when the length still differs.
                        notifier.onResult(0);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        ex.toString();
                        notifier.onResult(-1);
                    }
                } else {
                    try {
                        while (dfile.raf.length() < dfile.metadata.totalLength) {
                            // Example: with 0 bytes on disk and a totalLength of 2,621,440, the
                            // file grows to 1,048,576, then 2,097,152, then is capped at
                            // 2,621,440.
                            long newLen = dfile.raf.length() + 0x100000;
                            long targetLen = dfile.metadata.totalLength;
                            if (newLen > targetLen) {
                                newLen = targetLen;
                            }
                            dfile.raf.setLength(newLen);
                        }
                        // A file already longer than totalLength skips the loop and reports 1
                        // here.
                        if (dfile.raf.length() == dfile.metadata.totalLength) {
                            notifier.onResult(0);
                        } else {
                            notifier.onResult(1);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        ex.toString();
                        notifier.onResult(-1);
                    }
                }
                }
                return;
            }

            case 2: {
                PreferenceValue holder = (PreferenceValue) payload;
                View loadingView = (View) target;
                try {
                    // Only an attached view is removed, and any RuntimeException from the window
                    // manager is logged instead of propagated.
                    if (loadingView.getParent() != null) {
                        ((WindowManager) holder.windowManager).removeView(loadingView);
                    }
                } catch (RuntimeException e) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
                }
                // The reference is cleared even when removal failed.
                holder.loadingView = null;
                return;
            }

            case 3: {
                ServiceConnectionManager manager = (ServiceConnectionManager) payload;
                Runnable pending = (Runnable) target;
                // With no service and no bind in progress, the task is queued and a bind is
                // started; it runs once the connection delivers the binder.
                if (manager.service == null && !manager.binding) {
                    Log.isLoggable("ServiceConnMgrImpl", 4);
                    ArrayList list = manager.pendingTasks;
                    synchronized (list) {
                        list.add(pending);
                    }

                    ServiceConnectionImpl binder = new ServiceConnectionImpl(manager);
                    // binding is set before bindService, so later calls see the bind in progress
                    // and only queue their tasks.
                    manager.connection = binder;
                    manager.binding = true;
                    if (!manager.context.bindService(manager.intent, binder, 65)) {
                        Log.isLoggable("ServiceConnMgrImpl", 4);

                        // When the system refuses the bind, the flag is reset and every queued
                        // task is dropped without running, so a later call starts a new bind.
                        manager.binding = false;
                        ArrayList queueList = manager.pendingTasks;
                        synchronized (queueList) {
                            queueList.clear();
                        }
                    }
                } else if (manager.binding) {
                    Log.isLoggable("ServiceConnMgrImpl", 4);
                    ArrayList list = manager.pendingTasks;
                    synchronized (list) {
                        list.add(pending);
                    }
                } else {
                    // The service is already bound, so the task runs at once on the current
                    // thread.
                    pending.run();
                }
                return;
            }

            case 4: {
                ServiceConnectionImpl connection = (ServiceConnectionImpl) payload;
                ServiceConnectionManager manager = (ServiceConnectionManager) connection.owner;
                // Builds the remote interface from the delivered binder; the tasks queued by kind
                // 3 rely on it when they run below.
                manager.service = (IInterface) manager.binderConverter.asInterface((IBinder) target);

                for (HsdpClient client : (CopyOnWriteArrayList<HsdpClient>) manager.clients) {
                    client.getClass();
                }
                Log.isLoggable("ServiceConnMgrImpl", 4);

                // link to death
                try {
                    IInterface svc = manager.service;
                    if (svc == null) {
                        // A null interface throws NullPointerException, which the RemoteException
                        // handler below does not catch.
                        throw null;
                    }
                    // Registers the manager's death recipient so it is told when the service
                    // process dies.
                    svc.asBinder().linkToDeath(manager.deathRecipient, 0);
                } catch (RemoteException e) {
                    Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
                }

                // binding is cleared before the queue is drained, so tasks reaching kind 3 from
                // now on run directly.
                manager.binding = false;
                // Queued tasks run in the order they were added while the list's lock is held, and
                // the list is emptied afterwards so each runs once.
                synchronized (manager.pendingTasks) {
                    ArrayList queue = manager.pendingTasks;
                    int size = queue.size();
                    for (int i = 0; i < size; i++) {
                        Object runObj = queue.get(i);
                        ((Runnable) runObj).run();
                    }
                    manager.pendingTasks.clear();
                }
                return;
            }

            case 5: {
                Bundle bundle = (Bundle) target;
                HsdpClient connMgrListener = (HsdpClient) payload;
                connMgrListener.getClass();
                try {
                    HsdpService svcObj = (HsdpService) connMgrListener.connectionManager.service;
                    // Nothing is sent while no service is bound.
                    if (svcObj != null) {
                        SessionCallback callback = connMgrListener.callback;
                        zza proxy = (HsdpServiceProxy) svcObj;
                        // The parcel carries the bundle and then the callback, and is sent through
                        // the proxy.
                        Parcel parcel = proxy.zza();
                        zzc.zzc(parcel, bundle);
                        zzc.zzd(parcel, callback);
                        proxy.zzb(4, parcel);
                    }
                } catch (DeadObjectException e) {
                    // A dead or failing service is only logged; the caller gets no signal.
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e);
                }
                return;
            }

            case 6: {
                androidx.fragment.app.c_2 action = (androidx.fragment.app.c_2) target;
                ListCallback listener = (ListCallback) action.third;
                // With no listener set, the list is discarded.
                if (listener != null) {
                    ArrayList list = (ArrayList) payload;
                    listener.onDownloadsChanged(list);
                }
                return;
            }

            case 7: {
                String filePath = (String) payload;
                DownloadDatabase db = (DownloadDatabase) target;
                SQLiteDatabase sqlite = db.getWritableDb();
                Cursor cursor = null;
                try {
                    String table = "downloads";
                    String[] cols = new String[]{"_id"};
                    String where = "file=?";
                    String[] args = new String[]{ filePath };
                    cursor = sqlite.query(table, cols, where, args, (String)null, (String)null, (String)null);
                    // Header rows are deleted first, one download id at a time, because those ids
                    // are found through the downloads rows deleted next.
                    while (cursor.moveToNext()) {
                        long rowId = cursor.getLong(0);
                        String reqTable = "request_headers";
                        String reqWhere = "download_id=?";
                        String[] reqArgs = new String[]{ String.valueOf(rowId) };
                        sqlite.delete(reqTable, reqWhere, reqArgs);
                    }
                    String whereClause = "file=?";
                    String[] whereArgs = new String[]{ filePath };
                    sqlite.delete("downloads", whereClause, whereArgs);
                } finally {
                    // The cursor is closed even if the query or a delete throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return;
            }

            case 8: {
                Typeface typeface = (Typeface) target;
                FontsContractCompat.FontRequestCallback handler = (FontsContractCompat.FontRequestCallback) ((DelegatingHandler) payload).object;
                // With no callback set, the typeface is dropped.
                if (handler != null) {
                    handler.onTypefaceRetrieved(typeface);
                }
                return;
            }
            case 9:
                ((com.android.billingclient.api.w_2) payload).accept(target);
                return;

            case 10: {
                ((CancellableContinuationImpl) target).invokeOnCancellationInternal$kotlinx_coroutines_core((CancelHandler) payload);
                return;
            }

            case 11: {
                ArrayList list = (ArrayList) payload;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Every observer gets the same current value of the source, stored on the
                    // observer before onChanged is called with its key.
                    ValueObserver holder = (ValueObserver) list.get(i);
                    Object resource = holder.value = ((ValueSource) target).currentValue;
                    holder.onChanged(holder.key, resource);
                }
                return;
            }

            case 12:
                runGuarded();
                return;

            case 13:
                ((CancellableTask) payload).invokeSegmentHandler((QueueSegment) target);
                return;

            case 14: {
                SerialExecutor helper = ((SerialExecutor) payload);
                Runnable runnable0 = (Runnable) target;
                try {
                    // scheduleNext runs in finally, so the serial chain continues even when the
                    // task throws.
                    runnable0.run();
                } finally {
                    helper.scheduleNext();
                }
                return;
            }

            case 15: {
                int batch = 0;
                do {
                    try {
                        // Each task's exception goes to the coroutine exception handler, so one
                        // failure does not end the batch.
                        Runnable runnable0 = (Runnable) payload;
                        runnable0.run();
                    } catch (Throwable throwable) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, throwable);
                    }
                    BoundedDispatcher dispatcher = (BoundedDispatcher) target;
                    batch++;
                    Runnable nextRunnable = dispatcher.nextTask();
                    // The loop ends as soon as the dispatcher has no queued task.
                    if (nextRunnable == null) {
                        break;
                    }
                    // payload now holds the next task; batch is never reset, so from the 16th task
                    // on the check repeats after every task until the delegate needs a dispatch,
                    // and then this runnable is re-dispatched with that task and the thread is
                    // released.
                    payload = nextRunnable;
                    // After 16 tasks, hand the worker back if the dispatcher requires it
                    if (batch >= 16) {
                        CoroutineDispatcher ktd = dispatcher.delegate;
                        if (ktd.isDispatchNeeded(dispatcher)) {
                            ktd.dispatch(dispatcher, this);
                            break;
                        }
                    }
                } while (true);
                return;
            }

            default: {
                androidx.fragment.app.c_2 action = (androidx.fragment.app.c_2) target;
                FileViewHolder holder = (FileViewHolder) action.third;
                String txt = (String) payload;
                holder.timeView.setText(txt);
                return;
            }
        }
    }

    /**
     * Only an Error escapes drainQueue, because task RuntimeExceptions are caught there; the state
     * is reset to 1 (idle) under the queue lock so the executor is not left marked running, then
     * the Error is rethrown.
     */
    private void runGuarded() {
        try {
            drainQueue();
        } catch (Error err) {
            synchronized (((SequentialExecutor) this.target).queue) {
                ((SequentialExecutor) this.target).state = 1;
            }
            throw err;
        }
    }

    /**
     * Drains the executor's queue on the current thread until it is empty, holding the queue lock
     * only to claim the executor and to poll, never while a task runs.
     */
    public void drainQueue() {
        int locked = 0;
        boolean interrupted = false;
        try {
            while (true) {
                SequentialExecutor exec = (SequentialExecutor) this.target;
                ArrayDeque queue = exec.queue;
                synchronized (queue) {
                    // Claiming happens once per call: the first pass checks for another worker,
                    // counts the run and marks state 4.
                    if (locked == 0) {
                        // Another worker is already draining the queue
                        if (exec.state == 4) {
                            return;
                        }
                        exec.runCount += 1L;
                        exec.state = 4;
                        locked = 1;
                    }
                    // The polled task is kept in payload so toString can report it; an empty queue
                    // marks the executor idle (1) and ends the call.
                    if ((payload = (Runnable) exec.queue.poll()) == null) {
                        exec.state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so a task does not inherit an
                // interrupt left by the previous one, and remembers it for the finally block.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // A task's RuntimeException is logged at SEVERE and the loop moves on to the
                    // next task.
                    SequentialExecutor.logger.log(Level.SEVERE,
                            "Exception while executing runnable " + ((Runnable) this.payload), e);
                } finally {
                    // Cleared after each task so toString falls back to the executor's state.
                    payload = null;
                }
            }
        } finally {
            // Restore the interrupt flag cleared while running tasks
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
