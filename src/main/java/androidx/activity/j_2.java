/*
 * Bare holder with one public, mutable Runnable field, b, and no logic of its own.
 */
package androidx.activity;

/**
 * The app's own merged holder (not androidx code despite the package): a pending runnable that
 * DispatchRunnable kind 3 runs once and then clears.
 */
public final class j_2 {
    public Runnable b;
}
