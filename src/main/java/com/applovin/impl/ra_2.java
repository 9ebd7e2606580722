/*
 * Runs each command synchronously on the calling thread, with no queue and no thread switch.
 */
package com.applovin.impl;

import java.util.concurrent.Executor;

/**
 * Merged executor picked by kind; kind 4, the only one the app builds, runs each command at once
 * on the calling thread (task continuations, the topics callback).
 */
public final class ra_2 implements Executor {
    public final int kind;

    public ra_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // An exception from the command reaches the caller of execute directly.
        command.run();
    }
}
