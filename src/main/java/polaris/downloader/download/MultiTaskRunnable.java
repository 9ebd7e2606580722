/*
 * Runs one of several unrelated jobs, selected by `taskType`, on a `target` object that is cast to
 * the type that job needs. Each job is a separate case: download list reset, loading-window
 * resize, service disconnect, pending-call shutdown, progress bar reset, reference-queue drain,
 * Room invalidation refresh, transfer connection open, and title-bar scroll. A target whose type
 * does not match its task type fails with a ClassCastException when run. Only the invalidation job
 * uses `readInvalidatedIds`, and it calls it while holding the tracker's read lock.
 */
package polaris.downloader.download;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.browser.tasks.TaggedWrapper;
import flow.ConnectionHolder;
import res.Dimens;
import transfer.FireOpenTask;
import transfer.OpenStep;
import transfer.TransferSession;

import display.ScreenUtils;

import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import sqlite.DatabaseConnection;
import presenter.PreferenceValue;
import registry.ListenerRegistry;
import registry.RegistryIterator;
import service.ConnectionPool;
import service.PendingCall;
import service.ServiceConnector;
import reference.ReferenceEntry;
import room.InvalidationTracker;
import room.TableObserver;
import room.TrackerHelper;

import polaris.downloader.progress.WebViewProgressBar;
import polaris.downloader.settings.activity.LocationSelectionActivity;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public MultiTaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Collects the int in the first column of every row flagged invalidated; the cursor is closed
     * in `finally` even if iteration throws, and the refresher is notified only when at least one
     * id was found.
     */
    public HashSet readInvalidatedIds() {
        HashSet hashSet = new HashSet();
        Cursor query = ((InvalidationTracker)this.target).helper.query(new TaggedWrapper(5, "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (query.moveToNext()) {
                hashSet.add(query.getInt(0));
            }
        } finally {
            query.close();
        }
        if (!hashSet.isEmpty()) {
            ((InvalidationTracker)this.target).refresher.notifyObservers();
        }
        return hashSet;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0 :
                ((DownloadListListener)this.target).adapter.fragment.resetDownloadList();
                break;
            case 1 :
                PreferenceValue preferenceValue = (PreferenceValue)this.target;
                View view = (View)preferenceValue.loadingView;
                if (view == null) return;
                Activity activity = (Activity)preferenceValue.activity;
                // In picture-in-picture mode the window is not resized; a TaskRunner of type 2 is
                // queued on the UI thread instead.
                if (activity.isInPictureInPictureMode()) {
                    View currentView = (View)preferenceValue.loadingView;
                    // The view is read again and the job gives up if it has been cleared in the
                    // meantime.
                    if (currentView == null) return;
                    activity.runOnUiThread(new TaskRunner(2, preferenceValue, currentView, false));
                } else {
                    try {
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)view.getLayoutParams();
                        if (layoutParams != null) {
                            // Height is the smaller of the dimension resource and 60% of the
                            // window height; with a 2000 px window the cap is 1200 px, so a 900 px
                            // resource wins.
                            layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(Dimens.sdk_hsdp_loading_ui_height), (int)(ScreenUtils.getWindowHeight(activity) * 0.6f));
                            // Screens wider than 640 dp get a fixed 640 dp width; narrower ones
                            // fill the width.
                            if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                layoutParams.width = ScreenUtils.dpToPx(activity, 640);
                            } else {
                                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            }
                            ((WindowManager)preferenceValue.windowManager).updateViewLayout(view, layoutParams);
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", runtimeException);
                    }
                }
                return;
            case 2 :
                ServiceConnector connector = (ServiceConnector)((ConnectionHolder)this.target).connection;
                // Runs only while bound: the death recipient is unlinked before the interface is
                // dropped, then listeners are told of the disconnect.
                if (connector.serviceInterface != null) {
                    Log.isLoggable("ServiceConnMgrImpl", Log.INFO);
                    connector.serviceInterface.asBinder().unlinkToDeath(connector.deathRecipient, 0);
                    connector.serviceInterface = null;
                    connector.notifyDisconnected();
                }
                // Cleared whether or not a service was bound, so a disconnect request is never
                // left pending.
                connector.pendingDisconnect = false;
                break;
            case 3 :
                // 逐个结束并移除等待中的调用
                Iterator iterator = ((ConnectionPool)this.target).pendingCalls.values().iterator();
                while (iterator.hasNext()) {
                    ((PendingCall)iterator.next()).finish(4);
                    iterator.remove();
                }
                break;
            case 4 :
                WebViewProgressBar bar = (WebViewProgressBar)this.target;
                // The animation is cleared before the highlight is hidden, so a running animation
                // does not keep changing the view after it is gone.
                bar.setProgress(0);
                bar.highlightView.clearAnimation();
                bar.highlightView.setVisibility(View.GONE);
                break;
            case 5:
                PreferenceValue value = (PreferenceValue) this.target;
                // This loop exits only when the thread is interrupted; it blocks on the reference
                // queue for each entry, so it must run on its own thread.
                while(true) {
                    try {
                        // `remove()` blocks until the next reference is enqueued.
                        value.processReference((ReferenceEntry) ((ReferenceQueue)value.resource).remove());
                    } catch (InterruptedException e) {
                        // Restoring the flag keeps the interrupt visible, and the loop stops
                        // blocking on the queue.
                        Thread.currentThread().interrupt(); // Restore interrupted flag
                        return;
                    }
                }
            case 6:
                // The read lock is released in `finally`, so the early returns inside the try
                // still unlock it.
                Lock lock = ((InvalidationTracker)this.target).helper.rwLock.readLock();
                Set invalidatedIds = null;
                try {
                    lock.lock();
                    // Gives up if the tracker is not initialized, no refresh was requested, or the
                    // database is in a transaction; the compare-and-set consumes the request so
                    // that only one run acts on it.
                    if(!((InvalidationTracker) this.target).isInitialized()
                            || !((InvalidationTracker) this.target).pendingRefresh.compareAndSet(true, false)
                            || ((InvalidationTracker) this.target).helper.database.getConnection().db.inTransaction()) {
                        return;
                    }

                    TrackerHelper helper = ((InvalidationTracker) this.target).helper;
                    // With multiple instances the read runs in its own transaction, marked
                    // successful only if the read did not throw.
                    if(helper.multiInstance) {
                        DatabaseConnection connection = helper.database.getConnection();
                        connection.beginTransaction();
                        try {
                            invalidatedIds = this.readInvalidatedIds();
                            connection.setTransactionSuccessful();
                        } finally {
                            connection.endTransaction();
                        }
                    } else {
                        invalidatedIds = this.readInvalidatedIds();
                    }
                } catch(IllegalStateException illegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", illegalStateException);
                } catch(SQLiteException sqliteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", sqliteException);
                } finally {
                    lock.unlock();
                }

                if(invalidatedIds != null && !invalidatedIds.isEmpty()) {
                    ListenerRegistry observers = ((InvalidationTracker)this.target).observers;
                    // Observers are iterated under their registry's lock, and each one receives
                    // the same id set.
                    synchronized (observers) {
                        RegistryIterator entries = (RegistryIterator) observers.iterator();
                        while(entries.hasNext()) {
                            ((TableObserver) ((Map.Entry) entries.next()).getValue()).onInvalidated(invalidatedIds);
                        }
                    }
                }

                break;

            case 7:
                TransferSession session = (TransferSession) this.target;
                // The live connection becomes the opening one and is cleared before the open task
                // is posted under the name "fireOpenConnection".
                session.openingConnection = session.connection;
                session.connection = null;
                OpenStep openStep = new OpenStep(session, 1);
                session.post("fireOpenConnection", new FireOpenTask(session, openStep, 2));
                break;
            default :
                ((LocationSelectionActivity)this.target).titleBarScroll.fullScroll(View.FOCUS_RIGHT);
                break;
        }
    }

}
