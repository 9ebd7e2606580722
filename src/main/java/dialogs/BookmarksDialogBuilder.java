/*
 * Shows the edit dialogs for bookmarks and folders and turns an OK press into a database change.
 * Each OK handler wraps its change in an Action and passes it to save(). The original bookmark, or
 * the old folder title, is captured by the lambda and identifies the row being changed. The
 * dialogs keep no state apart from their views.
 */
package dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.DialogHelper;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import data.Bookmark;
import data.BookmarkFolder;
import database.BookmarkDao;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.functions.Function0;

/**
 * The bookmark list's edit dialogs: a bookmark's title, address and folder, and a folder's name.
 * The change is saved on the database scheduler; the callback then runs on the main scheduler.
 */
public final class BookmarksDialogBuilder {
    public final BookmarkDao bookmarkDao;
    public final Scheduler databaseScheduler;
    public final Scheduler mainScheduler;

    public BookmarksDialogBuilder(BookmarkDao bookmarkDao, Scheduler databaseScheduler, Scheduler mainScheduler) {
        this.bookmarkDao = bookmarkDao;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
    }

    /**
     * Old and new bookmarks both go to editBookmark. The new one keeps the old position and takes
     * a folder named by the trimmed folder field. The title is saved as typed, without trimming.
     */
    public final void showEditBookmarkDialog(Activity activity, Bookmark bookmark, Function0 onEdited) {
        View view = LayoutInflater.from(activity).inflate(LayoutResources.dialog_edit_bookmark, null);
        EditText titleEdit = (EditText) view.findViewById(IdResources.bookmark_title);
        EditText urlEdit = (EditText) view.findViewById(IdResources.bookmark_url);
        EditText folderEdit = (EditText) view.findViewById(IdResources.bookmark_folder);
        titleEdit.setText(bookmark.title);
        urlEdit.setText(bookmark.url);
        // bookmark.folder must be non-null, or this throws before the dialog opens.
        folderEdit.setText(bookmark.folder.getTitle());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(StringResources2.title_edit_bookmark)
                .setView(view)
                .setPositiveButton(StringResources2.action_ok, (d, which) -> {
                    String url = urlEdit.getText().toString().trim();
                    // An emptied address keeps the old one.
                    Bookmark edited = new Bookmark(url.isEmpty() ? bookmark.url : url, titleEdit.getText().toString(),
                            bookmark.position, new BookmarkFolder(folderEdit.getText().toString().trim()));
                    save(() -> bookmarkDao.editBookmark(bookmark, edited), onEdited);
                })
                .setNegativeButton(StringResources2.action_cancel, null)
                .show();
        // Called on the dialog that show() returned.
        DialogHelper.adjustDialogWidth(activity, dialog);
    }

    /**
     * Only a non-empty name that differs from the current title reaches the database, so pressing
     * OK on an unchanged name writes nothing and never calls onRenamed.
     */
    public final void showRenameFolderDialog(Activity activity, BookmarkFolder folder, Function0 onRenamed) {
        EditText titleEdit = new EditText(activity);
        titleEdit.setSingleLine(true);
        titleEdit.setHint(StringResources2.hint_title);
        titleEdit.setText(folder.getTitle());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(StringResources2.title_rename_folder)
                .setView(titleEdit)
                .setPositiveButton(StringResources2.action_ok, (d, which) -> {
                    String title = titleEdit.getText().toString().trim();
                    // An empty name would move the folder's bookmarks to the root: it is ignored.
                    if (!title.isEmpty() && !title.equals(folder.getTitle())) {
                        save(() -> bookmarkDao.renameFolder(folder.getTitle(), title), onRenamed);
                    }
                })
                .setNegativeButton(StringResources2.action_cancel, null)
                .show();
        DialogHelper.adjustDialogWidth(activity, dialog);
    }

    /**
     * The change runs on databaseScheduler, and the result switches to mainScheduler before
     * callback.invoke. If the write fails, the callback is skipped and the error goes to RxJava's
     * missing-handler consumer.
     */
    private void save(io.reactivex.functions.Action change, Function0 callback) {
        Completable.fromAction(change)
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe(callback::invoke, Functions.ON_ERROR_MISSING);
    }
}
