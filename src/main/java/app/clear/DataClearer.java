/*
 * Wraps one target object and a kind code so a single class can act as an RxJava Function,
 * Consumer or Action, a WebView start-up callback, an OkHttp event-listener factory or a
 * long-click handler. The constructor fixes both fields, and apply, accept and run then switch on
 * kind to decide how target is cast and used. In apply and accept the target is a callback whose
 * invoke is called with the incoming value. In run the target is a data holder, and one stored
 * file or table is wiped.
 */
package app.clear;

import functions.Function1;
import app.browser.tasks.SettingsCallback;
import app.web.SniffResultCallback;
import app.web.VideoInfoHandler;
import app.web.StreamListCallback;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.webkit.WebViewCompat.WebViewStartUpCallback;
import androidx.webkit.WebViewStartUpResult;

import okhttp3.Call;
import okhttp3.EventListener;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import kotlin.jvm.internal.Intrinsics;

import homepage.HomepageLoader;

import java.io.File;

import database.BookmarkDao;

import history.BookmarkDataSource;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class DataClearer implements Consumer, Function, Action, WebViewStartUpCallback, EventListener.Factory {
    /**
     * Selects the branch in apply, accept and run. The codes each method lists do not overlap, and
     * each switch sends any unlisted code to its default branch.
     */
    public final int kind;
    /**
     * Cast to a different type for each kind. A kind paired with a target of another type throws
     * ClassCastException only when the method runs.
     */
    public final Object target;

    public DataClearer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        // Every branch rejects a null argument before calling invoke, then casts the result. Kind
        // 2, for instance, has no case here, so it falls to the default and must yield a Boolean.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) ((Function1) this.target).invoke(obj);
            case 1:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (Object) ((Function1) this.target).invoke(obj);
            case 3:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) ((SettingsCallback) this.target).invoke(obj);
            case 5:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) ((Function1) this.target).invoke(obj);
            case 6:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (Object) ((Function1) this.target).invoke(obj);
            case 8:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) ((SettingsCallback) this.target).invoke(obj);
            case 18:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) ((HomepageLoader) this.target).invoke(obj);
            case 19:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (Object) ((HomepageLoader) this.target).invoke(obj);
            case 21:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (String) ((SettingsCallback) this.target).invoke(obj);
            // Any code without its own case, including unknown ones, is treated as a predicate; a
            // non-Boolean result makes the cast throw.
            default:
                Intrinsics.checkNotNullParameter(obj, "p0");
                return (Boolean) ((Function1) this.target).invoke(obj);
        }
    }

    /**
     * The handle's expand-or-collapse is private in material; its own click does it.
     */
    public boolean onViewLongClick(View view) {
        return ((BottomSheetDragHandleView) this.target).performClick();
    }

    @Override
    public EventListener create(Call call) {
        // The same listener object is returned for every call, so any state it keeps is shared by
        // all requests made through this factory.
        return (EventListener) this.target;
    }

    @Override
    public void accept(Object obj) {
        // The value returned by invoke is dropped, so only the callback's side effect matters.
        // Codes 2, 7, 11 and 20 go to a SettingsCallback, and any unlisted code goes to a
        // Function1.
        switch (this.kind) {
            case 2:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            case 7:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            case 9:
                ((Function1) this.target).invoke(obj);
                return;
            case 10:
                ((Function1) this.target).invoke(obj);
                return;
            case 11:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            case 12:
                ((Function1) this.target).invoke(obj);
                return;
            case 13:
                ((SniffResultCallback) this.target).invoke(obj);
                return;
            case 14:
                ((VideoInfoHandler) this.target).invoke(obj);
                return;
            case 15:
                ((StreamListCallback) this.target).invoke(obj);
                return;
            case 16:
                ((VideoInfoHandler) this.target).invoke(obj);
                return;
            case 17:
                ((VideoInfoHandler) this.target).invoke(obj);
                return;
            case 20:
                ((SettingsCallback) this.target).invoke(obj);
                return;
            default:
                ((Function1) this.target).invoke(obj);
                return;
        }
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        // Cast before posting, so a target of the wrong type throws here on the calling thread
        // rather than later on the main thread.
        WebViewStartUpCallback callback = (WebViewStartUpCallback) this.target;
        // Posting to the main looper runs the wrapped callback on the UI thread, whatever thread
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(webViewStartUpResult));
    }

    @Override
    public void run() {
        SQLiteDatabase database;
        // Each branch empties one store. Kind 4 removes the saved history file, 22 clears the
        // bookmark table, 24 clears the download table, and any other code clears the history
        // table.
        switch (this.kind) {
            case 4:
                Application holder = (Application) this.target;
                File file = new File(holder.getFilesDir(), "history.html");
                if (file.exists()) {
                    // The boolean from delete is not checked, and a missing file also just
                    // returns, so the action completes either way.
                    file.delete();
                    return;
                }
                return;
            case 22:
                database = ((BookmarkDao) this.target).getDatabase();
                // A null where clause removes every row, and the database is closed straight
                // after.
                database.delete("bookmark", null, null);
                database.close();
                return;
            case 24:
                // The download records' open helper gives the database.
                SQLiteOpenHelper downloadSettings = (SQLiteOpenHelper) this.target;
                database = downloadSettings.getWritableDatabase();
                database.delete("download", null, null);
                database.close();
                return;
            default:
                // Any code other than 4, 22 and 24 lands here and expects a BookmarkDataSource.
                database = ((BookmarkDataSource) this.target).getDatabase();
                database.delete("history", null, null);
                database.close();
                return;
        }
    }
}
