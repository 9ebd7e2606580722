/*
 * Mirrors three private fields of a compound client into public fields, reading and writing them
 * by name through LibraryAccess. The client's own lock is wrapped in StateLock: each successful
 * acquire calls load to copy the fields in, and each release calls store to write back those
 * changed. d does the same around the client's static combine call. So k, j and l are meaningful
 * only between locking and unlocking m, and a write reaches the client at the next unlock or d.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import app.misc.LibraryAccess;

/**
 * A compound Google API client (play-services-base's zaaa) as its connection callbacks
 * (DelegatingHandler's zabz) see it. m is the client's own lock: taking it reads the client's
 * state into k (the second client's result), j (the first client's result) and l (whether a
 * suspension is pending); releasing it writes back those changed, so they are only meant to be
 * used while m is held, as the client's own callbacks do. b is the outer client, d the first
 * client; d(client) combines the results (the client's zap).
 */
public final class b_2 {
    /**
     * Every field access names zaaa as the declaring class, so the lookups depend on these field
     * names.
     */
    final zaaa client;
    /**
     * Only locking through m keeps the mirror current; code that takes the client's lock directly
     * bypasses load and store.
     */
    public final Lock m;
    public final zabe b;
    public final zabi d;
    public ConnectionResult k;
    public ConnectionResult j;
    public boolean l;
    /**
     * The values as last loaded or stored; store compares against these to find what was changed
     * here.
     */
    private ConnectionResult loadedK;
    private ConnectionResult loadedJ;
    private boolean loadedL;

    /**
     * k, j and l hold null, null and false until the first load.
     */
    public b_2(Object client) {
        this.client = (zaaa) client;
        m = new StateLock((Lock) LibraryAccess.get(client, zaaa.class, "zam"));
        b = (zabe) LibraryAccess.get(client, zaaa.class, "zab");
        d = (zabi) LibraryAccess.get(client, zaaa.class, "zad");
    }

    /**
     * d does not take m itself. store runs first so zap sees the pending changes, and load runs
     * afterwards to pick up what zap changed.
     */
    public static void d(b_2 client) {
        client.store();
        // The static method is called with a null receiver and the wrapped client as its one
        // argument.
        LibraryAccess.call(null, zaaa.class, "zap", zaaa.class, client.client);
        client.load();
    }

    void load() {
        k = (ConnectionResult) LibraryAccess.get(client, zaaa.class, "zak");
        j = (ConnectionResult) LibraryAccess.get(client, zaaa.class, "zaj");
        // The field is read as a Boolean and unboxed into l, so a null value there would throw
        // NullPointerException.
        l = (Boolean) LibraryAccess.get(client, zaaa.class, "zal");
        // The snapshot is taken after the reads, so a later store writes only the fields changed
        // since this point.
        loadedK = k;
        loadedJ = j;
        loadedL = l;
    }

    /** Writes back only what was changed here, so a change the client made meanwhile stays. */
    void store() {
        // Comparison is by reference, so a new but equal ConnectionResult still counts as changed;
        // l is compared by value. Example: after a load gives k=A and j=B, setting j to C makes
        // store write only zaj, leaving zak as the client holds it.
        if (k != loadedK)
            LibraryAccess.set(client, zaaa.class, "zak", k);
        if (j != loadedJ)
            LibraryAccess.set(client, zaaa.class, "zaj", j);
        if (l != loadedL)
            LibraryAccess.set(client, zaaa.class, "zal", l);
        // The snapshot now matches the client again, so a second store with no new changes writes
        // nothing.
        loadedK = k;
        loadedJ = j;
        loadedL = l;
    }

    /** The client's lock, loading the state when taken and storing it before release. */
    final class StateLock implements Lock {
        final Lock lock;

        StateLock(Lock lock) {
            this.lock = lock;
        }

        @Override
        public void lock() {
            // load runs only once the lock is held, so other code taking this lock cannot change
            // the fields while they are read.
            lock.lock();
            load();
        }

        @Override
        public void lockInterruptibly() throws InterruptedException {
            lock.lockInterruptibly();
            load();
        }

        @Override
        public boolean tryLock() {
            // On failure nothing is loaded, and the fields keep whatever they last held.
            if (!lock.tryLock())
                return false;
            load();
            return true;
        }

        @Override
        public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
            if (!lock.tryLock(time, unit))
                return false;
            load();
            return true;
        }

        @Override
        public void unlock() {
            // Changes are written while the lock is still held, and finally releases the lock even
            // if a write throws.
            try {
                store();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public Condition newCondition() {
            // Conditions come from the underlying lock, so await releases and retakes that lock
            // directly, with no store before or load after.
            return lock.newCondition();
        }
    }
}
