/*
 * Makes the download controller's worker threads, each named after it and marked as a daemon.
 */
package com.applovin.impl.communicator;

import java.util.concurrent.ThreadFactory;

/**
 * The app's merged thread factory filed under this name. Kind 2 names the threads of the download
 * controller's background executor (DownloadController.executor).
 */
public final class a_2 implements ThreadFactory {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, so names cannot tell the workers apart.
        Thread thread = new Thread(runnable, "DownloadController");
        // Daemon threads do not keep the VM alive, so unfinished work is dropped when it exits.
        thread.setDaemon(true);
        return thread;
    }
}
