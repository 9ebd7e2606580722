/*
 * Holds what the list dialogs act on (the bookmark and history stores, the schedulers, the
 * clipboard and the callbacks) and opens the bookmark edit and folder rename dialogs. openBookmark
 * loads the distinct saved addresses on ioScheduler, then passes them on mainScheduler to a
 * DropdownSetupAction that holds the builder, the views and this model. openFolder rewrites the
 * folder column directly with SQL. Both run onChanged on mainScheduler after the work.
 */
package fa;

import android.app.Activity;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.DialogHelper;
import app.dialogs.DropdownSetupAction;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

import data.Bookmark;
import data.BookmarkFolder;
import database.BookmarkRepository;
import history.BookmarkDataSource;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import functions.Function0;

/**
 * The long-press dialogs of the bookmark and history lists: what their actions work on (the
 * bookmark and history stores, the schedulers, the clipboard, the download callbacks) and the edit
 * and rename dialogs the bookmark actions open.
 */
public final class AppModel {
    public final BookmarkRepository repository;
    public final BookmarkDataSource dataSource;
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    public final ClipboardManager systemService;
    public final Object uiCallbacks;

    public AppModel(BookmarkRepository repository, BookmarkDataSource dataSource, Scheduler ioScheduler,
                    Scheduler mainScheduler, ClipboardManager systemService, Object uiCallbacks) {
        this.repository = repository;
        this.dataSource = dataSource;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.systemService = systemService;
        this.uiCallbacks = uiCallbacks;
    }

    /**
     * The edit dialog of a bookmark: its title, address and folder, the address field suggesting
     * the saved addresses; OK saves the edit and then calls onChanged.
     */
    public void openBookmark(Activity activity, Bookmark bookmark, Function0 onChanged) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResources2.title_edit_bookmark);
        View view = LayoutInflater.from(activity).inflate(LayoutResources.dialog_edit_bookmark, null);
        EditText nameEdit = (EditText) view.findViewById(IdResources.bookmark_title);
        nameEdit.setText(bookmark.title);
        // The layout's url field must be an AutoCompleteTextView, or this cast throws.
        AutoCompleteTextView urlInput = (AutoCompleteTextView) view.findViewById(IdResources.bookmark_url);
        urlInput.setText(bookmark.url);
        EditText folderEdit = (EditText) view.findViewById(IdResources.bookmark_folder);
        folderEdit.setText(bookmark.folder.getTitle());
        // Gets the builder, the views, the bookmark and onChanged; setup.invoke later receives the
        // loaded address list.
        DropdownSetupAction setup = new DropdownSetupAction(activity, urlInput, builder, view, nameEdit, folderEdit, bookmark, this, onChanged);
        // The saved addresses are read off the main thread; the dialog is shown once they are in.
        Single.fromCallable(() -> {
            List<String> urls = new ArrayList<>();
            // query with distinct set to true and ordered by url gives each saved address once, in
            // sorted order.
            Cursor cursor = repository.getDatabase().query(true, "bookmark", new String[]{"url"}, null, null, null, null, "url", null);
            try {
                while (cursor.moveToNext()) {
                    urls.add(cursor.getString(0));
                }
            } finally {
                // The cursor is closed even if a read throws.
                cursor.close();
            }
            return urls;
        }).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(setup::invoke);
    }

    /** Asks for a new name of a folder, moves its bookmarks under that name and calls onChanged. */
    public void openFolder(Activity activity, BookmarkFolder folder, Function0 onChanged) {
        DialogHelper.showEditTextDialog(activity, StringResources2.title_rename_folder, StringResources2.folder,
                folder.getTitle(), StringResources2.action_ok, newName -> {
                    // The helper's callback hands the name over as an Object.
                    String title = (String) newName;
                    // Only an empty name is rejected. The name is not trimmed, and a name equal to
                    // the old one still runs the update.
                    if (!title.isEmpty()) {
                        // Every row whose folder equals the old title gets the new one: with old
                        // title "Work" and new "Jobs", all "Work" bookmarks move to "Jobs".
                        Completable.fromAction(() -> repository.getDatabase().execSQL(
                                        "UPDATE bookmark SET folder=? WHERE folder=?", new Object[]{title, folder.getTitle()}))
                                .subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(onChanged::invoke);
                    }
                    // The Kotlin function type requires a Unit result.
                    return kotlin.Unit.INSTANCE;
                });
    }
}
