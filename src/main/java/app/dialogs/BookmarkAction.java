/*
 * Opens either a bookmark folder or a single bookmark through the shared AppModel, as a
 * no-argument callback. invoke picks the branch by kind: 0 treats target as a BookmarkFolder and
 * calls openFolder, and any other value treats it as a Bookmark and calls openBookmark. Both
 * branches first null-check the model, activity, controller and target. Both then pass a listener
 * built from the UiController and the name handleBookmarksChange, so the model can call back into
 * the controller.
 */
package app.dialogs;

import android.app.Activity;

import app.tasks.SettingsAction;
import fa.AppModel;
import controller.UiController;
import data.Bookmark;
import data.BookmarkFolder;
import data.BookmarkNode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class BookmarkAction implements functions.Function0 {
    public final AppModel model;
    public final Activity activity;
    public final UiController uiController;
    public final BookmarkNode target;
    /**
     * Selects the branch in invoke. It must match the runtime type of target, or the cast there
     * throws ClassCastException.
     */
    public final int kind;


    public BookmarkAction(AppModel model, Activity activity, UiController uiController, BookmarkNode target, int kind) {

        this.kind = kind;

        this.model = model;
        this.activity = activity;
        this.uiController = uiController;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {

            case 0 :
                final AppModel folderModel = this.model;
                // getClass() is called only for its side effect: it throws NullPointerException
                // when the model is null, before any work starts.
                folderModel.getClass();
                Activity folderActivity = this.activity;
                Intrinsics.checkNotNullParameter(folderActivity, "activity");
                UiController folderController = this.uiController;
                Intrinsics.checkNotNullParameter(folderController, "uiController");
                BookmarkFolder bookmarkFolder = (BookmarkFolder) this.target;
                Intrinsics.checkNotNullParameter(bookmarkFolder, "folder");
                // The listener wraps the folder controller together with the handleBookmarksChange
                // name and its descriptor string; it is built fresh on every invoke.
                final SettingsAction folderListener = new SettingsAction(0, folderController, UiController.class, "handleBookmarksChange", "handleBookmarksChange()V", 0, 18);
                folderModel.openFolder(folderActivity, bookmarkFolder, folderListener);
                return Unit.INSTANCE;

        }
        final AppModel model = this.model;
        model.getClass();
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        UiController controller = this.uiController;
        Intrinsics.checkNotNullParameter(controller, "uiController");
        // Reached for every kind except 0, so target must be a Bookmark here.
        Bookmark bookmark = (Bookmark) this.target;
        Intrinsics.checkNotNullParameter(bookmark, "entry");
        final SettingsAction listener = new SettingsAction(0, controller, UiController.class, "handleBookmarksChange", "handleBookmarksChange()V", 0, 17);
        model.openBookmark(activity, bookmark, listener);
        return Unit.INSTANCE;

    }

}
