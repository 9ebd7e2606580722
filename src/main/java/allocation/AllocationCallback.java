/*
 * Callback that receives the outcome of reserving disk space for a part file as one int code.
 */
package allocation;

/**
 * Told how preparing a part file's space went: 0 done, 1 not to the full length, -1 an I/O error.
 */
public interface AllocationCallback {
    void onResult(int result);
}
