/*
 * Builds a pool with Glide's FactoryPools; factory is taken as Object and cast, so anything that
 * is not a FactoryPools.Factory fails with ClassCastException when create runs.
 */
package p4;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

/**
 * A thread-safe pool of at most size instances that creates a new one from the factory whenever
 * it is empty (nf.DownloadNotifier type 10 keeps its image-load jobs here).
 */
public final class ThreadPoolFactory {
    public static Pools.Pool create(int size, Object factory) {
        return FactoryPools.threadSafe(size, (FactoryPools.Factory) factory);
    }
}
