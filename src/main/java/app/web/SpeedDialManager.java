/*
 * Runs one home-page load at a time. getInstance creates a manager per application, with a handler
 * on the main looper. load claims the loading flag under the instance's lock and runs the loaders
 * on a background worker. refresh clears the flag only once both static completion flags are set,
 * and those flags are shared by every instance.
 */
package app.web;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.flow.MessageDispatchHandler;
import app.misc.DelegatingHandler;

import bookmarks.HomeNavigationLoader;

import history.BookmarkDataSource;
import history.BookmarkLoader;
import history.HistoryDatabase;

import speeddial.SpeedDialStore;

import work.BackgroundWork;

/**
 * Loads what the home page shows and keeps it: the speed-dial cells (seeded and merged from the
 * bundled navigation list) and the most visited pages. Results come back as messages to handler
 * on the main thread (2317 cells loaded, 2318 cells rebuilt, 2048 most visited), which update
 * store and the home view.
 */
public final class SpeedDialManager {
    public static SpeedDialManager instance;
    /** Set while a speed-dial sync runs; a merge into an empty store then waits for it. */
    public static boolean syncing;
    /**
     * Both flags are set as each part finishes, and refresh needs both true before the next load
     * may start.
     */
    public static boolean topSitesLoaded;
    public static boolean dialsLoaded;

    public Handler handler;
    /** The application the manager belongs to. */
    public Object application;
    public SpeedDialStore store = new SpeedDialStore();
    /**
     * Guarded by this instance's monitor in load and refresh. While it is true, load returns at
     * once.
     */
    public boolean loading;
    /** The image loader's executors and its running loads by url (nf.ImageLoadHandler). */
    public java.util.concurrent.ThreadPoolExecutor primaryExecutor;
    public java.util.concurrent.ThreadPoolExecutor secondaryExecutor;
    public java.util.concurrent.ConcurrentHashMap tasks;

    /**
     * Synchronized on the class, so two threads can't each build and publish a manager at the same
     * time.
     */
    public static synchronized SpeedDialManager getInstance() {
        // One manager per application: a new application (a new process) starts with its own.
        if (instance == null || instance.application != polaris.downloader.BrowserApp.appContext) {
            SpeedDialManager manager = new SpeedDialManager();
            manager.application = polaris.downloader.BrowserApp.appContext;
            // Created with the main looper, so results are always handled on the main thread,
            // whichever thread called getInstance.
            manager.handler = new MessageDispatchHandler(manager, Looper.getMainLooper(), 1);
            instance = manager;
        }
        return instance;
    }

    /**
     * Called as each part arrives; once both the cells and the most visited pages are in, a later
     * load may run again.
     */
    public static void refresh(SpeedDialManager manager) {
        // If either part is still missing, loading stays true and further load calls are ignored
        // until the other part arrives and calls refresh again.
        if (topSitesLoaded && dialsLoaded) {
            synchronized (manager) {
                manager.loading = false;
            }
        }
    }

    /**
     * Loads the cells and the most visited pages of history off the main thread; a load already
     * running is not started twice.
     */
    public final void load(final BookmarkDataSource history) {
        // The check and the set share one synchronized block, so two callers can't both pass the
        // check and start two loads.
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
        }
        // Reset so that refresh waits for this load's own two parts. If the flags stayed true from
        // an earlier load, the first refresh would clear loading too early.
        topSitesLoaded = false;
        dialsLoaded = false;
        BackgroundWork.execute(new Runnable() {
            @Override
            public void run() {
                HomeNavigationLoader loader = new HomeNavigationLoader();
                loader.bookmarkStore = HistoryDatabase.getInstance();
                // Seeds the bundled cells into an empty store and posts 2317, then merges a newer
                // bundled list and posts 2318 when it changed anything.
                loader.release();
                loader.isReady();
                List topSites = null;
                // With no history source, the most visited list is still delivered, as an empty
                // list, so that part completes.
                if (history != null) {
                    try {
                        topSites = (List) new BookmarkLoader(history, 1).call();
                    } catch (Exception e) {
                        // A failed history query is only logged; topSites stays null and an empty
                        // list is sent below instead.
                        e.printStackTrace();
                    }
                }
                // DelegatingHandler kind 0 receives the list, and a fresh empty list replaces null
                // so it never gets null.
                new DelegatingHandler(0, null).accept(topSites != null ? topSites : new java.util.ArrayList());
            }
        });
    }
}
