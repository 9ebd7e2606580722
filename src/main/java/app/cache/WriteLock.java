/*
 * Pairs a reentrant lock with a plain counter of the threads that hold or wait for it.
 */
package app.cache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A disk-cache key's lock and how many threads hold or wait for it (DownloadDatabase.releaseLock).
 */
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
