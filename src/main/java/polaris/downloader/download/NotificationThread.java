/*
 * Background loop that shows queued NotificationItems one at a time on the current
 * BrowserActivity's download-done view. When nothing is showing, it takes the head of pendingItems
 * and copies its title, progress and icon into the view. It then asks the activity's main handler
 * to display it, marks showing and removes the item. Otherwise it waits on its own monitor, so
 * another thread must clear showing and call notify on this thread for the next item to appear.
 * Items with a null or empty title are moved to the back of the queue, and items that cannot be
 * shown are dropped.
 */
package polaris.downloader.download;

import android.os.Handler;
import android.view.ViewGroup;

import java.util.ArrayList;

import analytics.Analytics;
import app.browser.listeners.BrowserLauncher;
import polaris.downloader.browser.activity.BrowserActivity;

public final class NotificationThread extends Thread {

    public ArrayList pendingItems;
    public boolean showing;

    @Override
    public final void run() {
        while (true) {
            // Checked once per pass of the loop.
            if (isInterrupted()) {
                break;
            }
            if (pendingItems.size() > 0 && !showing) {
                NotificationItem notificationItem = (NotificationItem) pendingItems.get(0);
                // Null or blank-title items are moved to the tail of the queue instead of being
                // shown or dropped.
                if (notificationItem == null || notificationItem.title.isEmpty()) {
                    synchronized (pendingItems) {
                        pendingItems.add(pendingItems.remove(0));
                    }
                    continue;
                }
                try {
                    ViewGroup.LayoutParams startLayoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                    BrowserActivity currentActivity = BrowserLauncher.getCurrentActivity();
                    // With no current activity the item is dropped instead of being kept for
                    // later.
                    if (currentActivity == null) {
                        synchronized (pendingItems) {
                            pendingItems.remove(0);
                        }
                        continue;
                    }
                    DownloadDoneView doneView = currentActivity.downloadDoneView;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(doneView);
                    doneView.fileName = notificationItem.title;
                    // The item's progress value is passed to the view as its downloadId.
                    doneView.downloadId = notificationItem.progress;
                    doneView.task = notificationItem.icon;
                    BrowserActivity browserActivity = doneView.activity;
                    Handler handler = browserActivity.mainHandler;
                    // Message 101 with TRUE goes to the activity's main handler, so the view is
                    // shown on that handler's thread.
                    handler.sendMessage(handler.obtainMessage(101, Boolean.TRUE));
                } catch (Exception e) {
                    e.printStackTrace();
                    synchronized (pendingItems) {
                        // A failure while handing the item to the view drops it, and showing stays
                        // false, so the next item is tried at once.
                        pendingItems.remove(0);
                    }
                    continue;
                }
                // Runs only when the display above did not throw; the item is removed and showing
                // is set.
                Analytics.logEvent(null, "notification_complete_show");
                // Set under the same monitor the wait below uses, so the re-check before wait sees
                // a consistent value.
                synchronized (this) {
                    showing = true;
                }
                synchronized (pendingItems) {
                    pendingItems.remove(0);
                }
                continue;
            }
            try {
                synchronized (this) {
                    // An item queued since the check above has already been notified: no wait.
                    if (pendingItems.size() > 0 && !showing) continue;
                    // Releases the monitor until another thread calls notify on this thread
                    // object.
                    wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
