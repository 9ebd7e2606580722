/*
 * The key type held by GroupEntry; its only call returns the key to its pool.
 */
package pool;

/**
 * A key of the grouped linked map (app.core.MultiHolder kind 17); offer() hands a key that is no
 * longer needed back to its pool.
 */
public interface PoolKey {
    void offer();
}
