/*
 * Applies a name typed in the rename dialog. It validates the name, builds a target path in the
 * same folder that keeps the file's type extension, and runs a PathTask on the io scheduler with
 * the result observed on the main thread. The presenter tracks the subscription, so a later rename
 * replaces an earlier one.
 */
package app.files;

import app.crypto.QuoteStripper;
import app.crypto.RegexBuilder;

import app.util2.NameResolver;

import prompts.PromptCallback;

import filemodel.Clock;
import filemodel.FileItem;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import polaris.downloader.download.DownloadFileManager;

import presentation.ConnectionCallback;

import tasks.PathTask;

public final class RenameWatcher extends PromptCallback {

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
    public final void onText(String newname) {
        // A name that fails this check is ignored without any message.
        if (DownloadFileManager.isFileNameAvailable(newname)) {
            // The folder is everything before the last "/"; filePath must contain one, or
            // substring throws.
            final String removePath = filePath.substring(0, filePath.lastIndexOf("/"));
            // Submitting the unchanged name does nothing.
            if (!newname.equals(originalName)) {
                final String name = NameResolver.resolve(newname, removePath);
                final FileItem item = this.item;
                // Example: the name "clip" with type "mp4" becomes "clip.mp4", while "clip.mp4" is
                // kept as it is.
                final String fileName = !name.endsWith("." + item.type) ? QuoteStripper.append(name, ".").append(item.type).toString() : name;
                // Example: renaming /sdcard/Download/a.mp4 to "b" gives /sdcard/Download/b.mp4.
                final String path = RegexBuilder.concat(removePath, "/", fileName);
                final ConnectionCallback presenter = adapter.listActivity.presenter;
                // Without a presenter no rename is started.
                if (presenter != null) {
                    // Cancel a rename that is still running before starting a new one.
                    final CompositeDisposable model = presenter.model;
                    if (model != null) {
                        final ConsumerSingleObserver previous = (ConsumerSingleObserver) presenter.renameTask;
                        if (previous != null) {
                            // CompositeDisposable.remove also disposes the previous observer; if
                            // model is null, the previous rename is not cancelled.
                            model.remove(previous);
                        }
                    }
                    final Clock clock = Clock.getInstance();
                    // The PathTask built with 2 and the clock is the callable run on the io
                    // scheduler; the one built with 10 and the presenter receives the result on
                    // the main thread.
                    final PathTask task = new PathTask(filePath, 2, path, clock);
                    final SingleFromCallable source = new SingleFromCallable(task);
                    final Scheduler scheduler = Schedulers.io();
                    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                    final Single a = new SingleSubscribeOn(source, scheduler).observeOn(AndroidSchedulers.mainThread());
                    final PathTask task1 = new PathTask(filePath, 10, path, presenter);
                    // Errors have no handler of their own and go to RxJavaPlugins.onError.
                    final Consumer onError = Functions.ON_ERROR_MISSING;
                    ConsumerSingleObserver subscriber = new ConsumerSingleObserver(task1, onError);
                    a.subscribe(subscriber);
                    // Stored so the next rename can cancel this one.
                    presenter.renameTask = subscriber;
                    final CompositeDisposable model1 = presenter.model;
                    if (model1 != null) {
                        // Adding it to the model means disposing the model also disposes this
                        // rename.
                        model1.add(subscriber);
                    }
                }
            }
        }
    }
}
