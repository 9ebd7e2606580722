/*
 * INITIAL is compared by identity, so no real value can be the same object.
 */
package r8;

/**
 * Start values: INITIAL marks a reader (nf.DownloadNotifier type 7) that has not read yet.
 */
public final class Defaults {
    public static final Object INITIAL = new Object();
}
