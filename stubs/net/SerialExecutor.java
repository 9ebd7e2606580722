/*
 * Stand-in for the serializing executor of the Cronet fallback bundled in the Google Mobile Ads SDK
 * (not served). Its queue, running flag, underlying executor and drain task are the members
 * TaskRunnable's default kind, the drain itself, uses; drain is the runnable that kind runs.
 */
package net;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor delegate;
    public Runnable drain;
    public boolean active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }
}
