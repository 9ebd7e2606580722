/*
 * Carries the dependencies of the long-press menu actions. They are fixed at construction and read
 * straight from the public fields.
 */
package menu;

import android.content.ClipboardManager;
import android.database.sqlite.SQLiteOpenHelper;

import io.reactivex.Scheduler;

/**
 * What the long-press menus' actions (ActionTask 2 and 4) work with: the downloads database that
 * "clear downloads" empties on the database scheduler before reporting on the main scheduler, and
 * the clipboard a copied link goes to.
 */
public final class MenuDialogBuilder {
    /**
     * The downloads database, which the clear action works on.
     */
    public final SQLiteOpenHelper downloadsRepository;
    /**
     * Database work is subscribed on this scheduler, which keeps it off the main thread.
     */
    public final Scheduler databaseScheduler;
    /**
     * Results are observed on this scheduler, so any UI change happens on the main thread.
     */
    public final Scheduler mainScheduler;
    public final ClipboardManager clipboardManager;

    public MenuDialogBuilder(SQLiteOpenHelper downloadsRepository, Scheduler databaseScheduler, Scheduler mainScheduler,
                             ClipboardManager clipboardManager) {
        this.downloadsRepository = downloadsRepository;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
        this.clipboardManager = clipboardManager;
    }
}
