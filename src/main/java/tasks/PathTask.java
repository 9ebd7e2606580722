/*
 * Carries a rename's old and new paths plus a target, and works both as a Callable that performs
 * the rename and as a Consumer that reports the outcome.
 */
package tasks;

import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import filemodel.Clock;

import presentation.ConnectionCallback;

/**
 * A file rename from path to newPath, by kind: 2 renames on the Clock (run in the background) and
 * 10 hands the result to the list's presenter.
 */
public final class PathTask implements Callable<Boolean>, Consumer<Boolean> {
    public final String path;
    public final int kind;
    public final String newPath;
    public final Object target;

    public PathTask(String path, int kind, String newPath, Object target) {
        this.path = path;
        this.kind = kind;
        this.newPath = newPath;
        this.target = target;
    }

    @Override
    public Boolean call() {
        // This casts target to Clock, so this use needs a Clock as its target.
        return ((Clock) target).renameFile(path, newPath);
    }

    /**
     * This casts target to ConnectionCallback and passes both paths along with the Boolean result.
     */
    @Override
    public void accept(Boolean renamed) {
        ((ConnectionCallback) target).onRenamed(path, newPath, renamed);
    }
}
