/*
 * Runs one bookmark write on the model's IO scheduler and reports completion to the UiController
 * on the main scheduler. kind 0 deletes a folder by its title through the repository. kind 1 hands
 * a string item to the data source's presenter. Any other kind runs a BookmarkInsertTask for a
 * Bookmark and passes the emitted value to a success handler. Each branch builds the work object,
 * chains subscribeOn then observeOn, and subscribes at once, so invoke returns before the work
 * finishes.
 */
package app.dialogs;

import app.dispatch.DeleteTask;
import app.browser.tasks.ResultHandler;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import controller.UiController;
import fa.AppModel;
import app.clear.DataClearer;
import kotlin.jvm.internal.Intrinsics;
import data.Bookmark;
import data.BookmarkFolder;
import database.BookmarkDao;
import database.BookmarkInsertTask;
import database.BookmarkRepository;
import history.BookmarkDataSource;
import history.BookmarkPresenter;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import kotlin.Unit;

public final class BookmarkUpdateAction implements functions.Function0 {
    public final AppModel model;
    /**
     * Its type depends on kind: BookmarkFolder for 0, String for 1, Bookmark otherwise; a mismatch
     * fails the cast in invoke.
     */
    public final Object item;
    public final UiController controller;
    public final int kind;

    public BookmarkUpdateAction(AppModel model, Object item, UiController controller, int kind) {
        this.kind = kind;
        this.model = model;
        this.item = item;
        this.controller = controller;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0 : {
                AppModel model = this.model;
                BookmarkRepository repository = (BookmarkRepository) model.repository;
                BookmarkFolder folder = (BookmarkFolder) this.item;
                String folderName = folder.getTitle();
                BookmarkDao bookmarkDao = (BookmarkDao) repository;
                bookmarkDao.getClass();
                // Deletion is keyed by the folder's title, so a folder whose title is null is
                // rejected here with a NullPointerException before anything is scheduled.
                Intrinsics.checkNotNullParameter(folderName, "folderToDelete");

                final DeleteTask callable = new DeleteTask(10, bookmarkDao, folderName);
                // subscribeOn moves the delete onto the IO scheduler, and observeOn delivers the
                // completion on the main scheduler, so the controller callback runs there.
                Completable completable = Completable.fromAction(callable).subscribeOn((Scheduler) model.ioScheduler).observeOn((Scheduler) model.mainScheduler);
                final DeleteTask onComplete = new DeleteTask(13, this.controller, folder);
                // Nothing runs until this subscribe call starts the chain.
                completable.subscribe(new CallbackCompletableObserver(onComplete));
                return Unit.INSTANCE;
            }

            case 1 : {
                AppModel model = this.model;
                BookmarkPresenter bookmarkPresenter = (BookmarkPresenter) (BookmarkDataSource) model.dataSource;
                String str = (String) this.item;
                bookmarkPresenter.getClass();

                final DeleteTask callable = new DeleteTask(12, bookmarkPresenter, str);
                Completable completable = Completable.fromAction(callable).subscribeOn((Scheduler) model.ioScheduler).observeOn((Scheduler) model.mainScheduler);
                // BrowserTask with kind 1 rebuilds the history page once the presenter call
                // completes, so the controller must be a BrowserActivity for that cast to succeed.
                final BrowserTask onComplete = new BrowserTask(this.controller, 1);
                completable.subscribe(new CallbackCompletableObserver(onComplete));
                return Unit.INSTANCE;
            }

        }
        AppModel model = this.model;
        BookmarkDao bookmarkDao = (BookmarkDao) (BookmarkRepository) model.repository;
        bookmarkDao.getClass();
        Bookmark bookmark = (Bookmark) this.item;
        Intrinsics.checkNotNullParameter(bookmark, "entry");

        final BookmarkInsertTask callable = new BookmarkInsertTask(bookmarkDao, bookmark, 1);
        // A Single is used here because the insert task produces a value. That value reaches the
        // DataClearer wrapper around the ResultHandler on the main scheduler.
        Single single = Single.fromCallable(callable).subscribeOn((Scheduler) model.ioScheduler).observeOn((Scheduler) model.mainScheduler);
        final ResultHandler onSuccess = new ResultHandler(9, this.controller, bookmark);
        single.subscribe(new DataClearer(29, onSuccess));
        return Unit.INSTANCE;


    }
}
