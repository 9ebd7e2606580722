/*
 * Turns the dialog's three text fields into a replacement bookmark when OK is clicked, and swaps
 * it in through the model's repository, which must be a BookmarkDao. The database work runs on the
 * model's io scheduler and the callback runs on its main scheduler, so the clicking thread never
 * waits on storage.
 */
package app.crypto;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import data.Bookmark;
import data.BookmarkFolder;
import database.BookmarkDao;
import fa.AppModel;

import functions.Function0;

import io.reactivex.Completable;

/**
 * The OK button of the bookmark edit dialog (kind 2): saves the title, address and folder the
 * fields hold over the edited bookmark, keeping its position, then calls callback.
 */
public final class EditBookmarkClickListener implements DialogInterface.OnClickListener {
    public final EditText nameEdit;
    public final EditText folderEdit;
    public final AutoCompleteTextView urlInput;
    public final Bookmark bookmark;
    public final AppModel model;
    public final Function0 callback;
    public final int kind;

    public EditBookmarkClickListener(EditText nameEdit, EditText folderEdit, AutoCompleteTextView urlInput, Bookmark bookmark,
                                     AppModel model, Function0 callback, int kind) {
        this.nameEdit = nameEdit;
        this.folderEdit = folderEdit;
        this.urlInput = urlInput;
        this.bookmark = bookmark;
        this.model = model;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The texts are read here on the clicking thread, so the saved bookmark holds what the
        // fields showed at the click. Only the position is carried over from the old bookmark.
        Bookmark edited = new Bookmark(urlInput.getText().toString(), nameEdit.getText().toString(), bookmark.position,
                new BookmarkFolder(folderEdit.getText().toString()));
        BookmarkDao dao = (BookmarkDao) model.repository;
        // The old row goes and the edited one takes its place, off the main thread.
        Completable.fromAction(() -> {
            dao.deleteBookmark(bookmark);
            dao.addBookmark(edited);
        }).subscribeOn(model.ioScheduler).observeOn(model.mainScheduler).subscribe(callback::invoke);
    }
}
