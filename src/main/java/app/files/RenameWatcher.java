package app.files;

import app.crypto.ErrorHandler;
import app.crypto.QuoteStripper;
import app.crypto.RegexBuilder;

import app.util2.NameResolver;

import callbacks.InputCallback;

import filemodel.Clock;
import filemodel.FileItem;

import mainscheduler.AndroidSchedulers;

import models.FilesModel;

import observers.CallbackObserver;

import operators.CallableSource;
import operators.FlowableSubscribeOn;

import polaris.downloader.download.DownloadFileManager;

import presenters.ConnectionCallback;

import reactive.FileCategoryFlowable;
import reactive.Scheduler;

import schedulers.SchedulersHolder;

import tasks.PathTask;

import validation.Checks;

/**
 * Receives the new name from the rename dialog and starts a background rename of the file.
 */
public final class RenameWatcher extends InputCallback {

    public final FileListAdapter adapter;
    public final String originalName;
    public final FileItem item;
    public final String filePath;

    public RenameWatcher(FileListAdapter adapter, String filePath, String originalName, FileItem item) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.originalName = originalName;
        this.item = item;
    }

    @Override
    public final void onInput(String newname) {
        // Invalid names are ignored silently; the dialog gives no error here.
        if (DownloadFileManager.isValidFileName(newname)) {
            // Assumes filePath contains "/"; with none, lastIndexOf is -1 and substring throws.
            final String removePath = filePath.substring(0, filePath.lastIndexOf("/"));
            // Keeping the same name does nothing, so no rename task is started.
            if (!newname.equals(originalName)) {
                final String name = NameResolver.resolve(newname, removePath);
                final FileItem item = this.item;
                // The file's type is appended when missing, e.g. "song" with type "mp3" becomes
                // "song.mp3"; a name already ending in ".mp3" is kept.
                final String fileName = !name.endsWith("." + item.type) ? QuoteStripper.join(name, ".").append(item.type).toString() : name;
                final String path = RegexBuilder.concat(removePath, "/", fileName);
                final ConnectionCallback presenter = adapter.listActivity.presenter;
                if (presenter != null) {
                    // Cancel a rename that is still running before starting a new one.
                    final FilesModel model = (FilesModel) presenter.subscriptions;
                    if (model != null) {
                        final CallbackObserver previous = (CallbackObserver) presenter.renameTask;
                        if (previous != null) {
                            model.remove(previous);
                        }
                    }
                    // The rename runs on the background scheduler and its result is delivered on
                    // the main thread.
                    final Clock clock = Clock.getInstance();
                    final PathTask task = new PathTask(filePath, 2, path, clock);
                    final CallableSource source = new CallableSource(0, task);
                    final Scheduler scheduler = SchedulersHolder.background;
                    Checks.requireNonNull(scheduler, "scheduler is null");
                    final FileCategoryFlowable a = new FlowableSubscribeOn(source, scheduler, 0).observeOn(AndroidSchedulers.mainThread());
                    final PathTask task1 = new PathTask(filePath, 10, path, presenter);
                    final ErrorHandler onError = Checks.DEFAULT_ERROR_HANDLER;
                    CallbackObserver subscriber = new CallbackObserver(task1, onError);
                    a.subscribe(subscriber);
                    // The subscriber is stored so that a later rename can cancel this one.
                    presenter.renameTask = subscriber;
                    final FilesModel model1 = (FilesModel) presenter.subscriptions;
                    if (model1 != null) {
                        // Added to the presenter's subscriptions so it is disposed with them.
                        model1.add(subscriber);
                    }
                }
            }
        }
    }
}
